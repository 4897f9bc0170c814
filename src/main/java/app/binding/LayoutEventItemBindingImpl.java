/*
 * Binds the layout_event_item row. The constructor has the data binding library collect the root
 * LinearLayout and seven TextViews by id into an array, passes the seven to the superclass
 * constructor, and marks the binding dirty. Nothing ever sets the dirty flag again after that
 * first mark, so executeBindings runs once to clear it and writes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

/**
 * Binding for layout_event_item. Its views are found by id; nothing is bound to them.
 */
public class LayoutEventItemBindingImpl extends LayoutEventItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings fills; slot 0 is left for the root, so
   * ids use slots 1 to 7.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_link_event, 1);
    sViewsWithIds.put(R.id.btn_user_participate_list, 2);
    sViewsWithIds.put(R.id.btn_user_winning_list, 3);
    sViewsWithIds.put(R.id.tv_date, 4);
    sViewsWithIds.put(R.id.tv_duration, 5);
    sViewsWithIds.put(R.id.tv_event_title, 6);
    sViewsWithIds.put(R.id.tv_event_type, 7);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  /**
   * With every bit set, the binding reads as pending from construction on; the constructor narrows
   * this to 0x1 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LayoutEventItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array size: the root plus the seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutEventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields are tracked. Each cast must match the view type in
    // the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the root carried while mapBindings located it; the array is already built, so
    // the tag is no longer needed.
    this.root.setTag(null);
    // Links the root view to this binding, so a later bind on the same view returns this instance.
    setRootTag(root);
    // Sets the single dirty bit and schedules executeBindings, so hasPendingBindings returns true
    // until that pass runs.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // mDirtyFlags is read and written only under this monitor, here, in invalidateAll and in
    // executeBindings.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    // Returns true for any variableId and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole pass; no view is written.
      mDirtyFlags = 0;
    }
  }
}
