/*
 * Binds an eventList variable to a RecyclerView in a layout that also has a back button.
 * setEventList, also reached through setVariable with id 6, stores the list and sets dirty bit
 * 0x1. It then notifies property 6 and requests a rebind. invalidateAll replaces the flags with
 * 0x2. executeBindings takes and clears the flags under the lock, then passes the current list to
 * EventBindingAdapter.bindEventItems whenever either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.event.EventBindingAdapter;

public class EventListBinding extends AdminEventBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // btn_back is found by id in slot 2, while the root and the RecyclerView are found by tag
        // in slots 0 and 1, giving three slots in all.
        sViewsWithIds.put(R.id.btn_back, 2);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public EventListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EventListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the views located by tag have their tags cleared; btn_back, found by id, is left
        // alone.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR, so any earlier pending bits are replaced by 0x2; the 0x3
            // mask still treats this as work to bind.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 6 is the generated id for eventList; any other id is reported as not handled.
        if (6 == variableId) {
            // Unchecked cast: a value that is not a List throws ClassCastException here.
            setEventList((java.util.List<model.EventData>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEventList(java.util.List<model.EventData> eventList) {
        this.eventList = eventList;
        synchronized(this) {
            // ORed in so that a pending 0x2 from invalidateAll is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a setter that runs during this
        // pass marks new work instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<model.EventData> eventList = this.eventList;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the adapter
        // runs even with a null list if none has been set.
        if ((dirtyFlags & 0x3L) != 0) {
            EventBindingAdapter.bindEventItems(this.recyclerView, eventList);
        }
    }
}
