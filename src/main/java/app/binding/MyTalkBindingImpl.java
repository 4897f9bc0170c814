/*
 * Binds a FragmentMyReplyBinding from six slots: the root LinearLayout at 0 and five id-mapped
 * views at 1 to 5. The views are three TextViews, a RecyclerView and an empty-state LinearLayout.
 * There are no variables or expressions, so the pending-flag cycle does no view work.
 * invalidateAll sets the mask to 1, and executeBindings only clears it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvatia.gamora.R;

public class MyTalkBindingImpl extends FragmentMyReplyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's number is its slot in the array built by mapBindings. Slot 0, the root, needs
        // no entry.
        sViewsWithIds.put(R.id.tv_my_talk, 1);
        sViewsWithIds.put(R.id.tv_my_reply, 2);
        sViewsWithIds.put(R.id.tv_my_like, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.empty_layout, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * -1 keeps the binding pending until the constructor's invalidateAll sets it to 1 and a rebind
     * clears it.
     */
    private long pendingFlags = -1;

    public MyTalkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyTalkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in reverse, 5 down to 1, to match the superclass's parameter order.
        // Three slots are TextViews, so reordering them would compile and mix up the labels.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag used by mapBindings and records this binding on the root, so later
        // lookups find it.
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
        // Returns true for any id and keeps nothing, because no field here receives a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Resetting the mask is the whole bind, since no view depends on data.
        synchronized(this) {
            pendingFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
