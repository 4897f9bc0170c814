/*
 * Binds a layout rooted at a LinearLayout to its views and tracks whether a bind is pending. The
 * constructor maps the view tree into a three-slot array. It hands slots 2 and 1 to the superclass
 * as the view pager and the back-button frame, keeps slot 0 as the root, and marks everything
 * dirty. The whole binding state is mDirtyFlags, guarded by the instance lock: invalidateAll sets
 * it, hasPendingBindings reads it, and executeBindings clears it without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvatia.gamora.R;
import com.welvatia.gamora.ui.ControlTouchViewPager;
import app.toolbar.ToolbarData;

public class AdditionViewPagerBindingImpl extends AddActivityBinding  { 

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views without bindings, mapped to their index in the bindings array
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array built by mapBindings. Slot 0 is read
        // as the root in the constructor, so the ids here start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.addition_viewpager, 2);
    }
    private final LinearLayout rootLayout;

    public AdditionViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 3 covers slots 0 to 2, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdditionViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ControlTouchViewPager) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only bit this class sets. Any non-zero value makes
                // hasPendingBindings return true until executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 17 is accepted; the value is cast to ToolbarData, so another type under that id
        // throws ClassCastException. Any other id returns false.
        if (17 == variableId) {
            setToolbarData((ToolbarData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

    @Override
    public void setToolbarData(ToolbarData toolbarData) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.toolbarData = toolbarData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable fields exist, and every
        // change report is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
