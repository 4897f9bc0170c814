/*
 * Fills the AdminEventUserListBinding views from a six-slot array built by mapBindings and tracks
 * pending work in one bitmask, pendingFlags. setEventUserList, or setVariable with id 7, stores
 * the list, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes
 * and clears the mask under the lock. If either bit was set, it passes the RecyclerView and the
 * list to EventBindingAdapter.bindEventParticipateItems. Every read and write of the mask is
 * synchronized on this, so a setter and a rebind never interleave.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvatia.gamora.R;

import java.util.List;

import app.event.EventBindingAdapter;
import model.EventUserListData;

public class AdminEventUserListBindingImpl extends AdminEventUserListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views without expressions to their array slots. Slot 0 is the root, and slot
        // 1, the RecyclerView, has no entry because it is the view that gets bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_down, 3);
        sViewsWithIds.put(R.id.tv_all_count, 4);
        sViewsWithIds.put(R.id.tv_winning_count, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starting at -1 makes the binding read as pending from construction. The constructor's
     * invalidateAll then narrows the mask to 0x2.
     */
    private long pendingFlags = -1;

    public AdminEventUserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root at 0, the RecyclerView at 1, and the four ids above at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdminEventUserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing tags removes the markers mapBindings used to locate these views. setRootTag
        // stores this binding on the root for later lookups, and invalidateAll forces the first
        // bind.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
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
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and none can trigger a rebind.
        return false;
    }

    @Override
    public void setEventUserList(@Nullable List<EventUserListData> EventUserList) {
        this.mEventUserList = EventUserList;
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a set arriving mid-bind
            // re-dirties the mask for the next pass instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        java.util.List<model.EventUserListData> eventUserList = mEventUserList;

        // 0x3 covers both bits. Right after construction dirtyFlags is 2, and 2 & 3 = 2, so the
        // adapter runs even while the list is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            EventBindingAdapter.bindEventParticipateItems(this.recyclerView, eventUserList);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setEventUserList((java.util.List<model.EventUserListData>) variable);
        }
        else {
            // Any id other than 7 yields false, and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): eventUserList
        flag 1 (0x2L): null
    flag mapping end*/
}
