/*
 * Binds a LayoutTipAndTalkHeaderBinding from seven slots. The root LinearLayout is at 0, and six
 * id-mapped views are at 1 to 6: a search EditText, a delete ImageView, a banner FrameLayout and
 * three TextViews. No variables or expressions exist. invalidateAll sets the pending mask to 1,
 * hasPendingBindings reports it, and executeBindings only clears it back to 0.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvatia.gamora.R;

public class TalkSearchBindingImpl extends LayoutTipAndTalkHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot mapBindings fills for that id. Slot 0 is the root and needs no
        // entry, which is why seven slots are requested.
        sViewsWithIds.put(R.id.edit_content, 1);
        sViewsWithIds.put(R.id.btn_del_search, 2);
        sViewsWithIds.put(R.id.layout_banner, 3);
        sViewsWithIds.put(R.id.tv_talk_recently, 4);
        sViewsWithIds.put(R.id.tv_talk_favorite, 5);
        sViewsWithIds.put(R.id.tv_talk_my, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * -1 makes the binding pending from construction until the first rebind clears the mask.
     */
    private long pendingFlags = -1;

    public TalkSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TalkSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass's parameter order: 2, 1, 3, 5, 6, 4. The three
        // TextViews share a type, so a mistake here compiles and silently mislabels the tabs.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used on the root, then records this binding on it for later
        // lookups.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The bind consists only of resetting the mask.
        synchronized(this) {
            pendingFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
