/*
 * Binds activity_admin_penalty for AdminPenaltyBinding. A back button and a SwipeRefreshLayout are
 * found by id, and a RecyclerView is found through its tag in slot 1. The one variable,
 * penaltyList, is stored by setPenaltyList, which sets dirty bit 0x1, notifies listeners and
 * requests a rebind. On the next pass executeBindings hands the list to
 * EventBindingAdapter.bindAdminListItems for the RecyclerView.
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
 * Binding for activity_admin_penalty: penaltyList goes to the list's adapter.
 */
public class PenaltyListBindingImpl extends AdminPenaltyBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Only two views are mapped by id, to slots 2 and 3; the RecyclerView gets slot 1 through its
    // layout tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.layout_swipe_refresh, 3);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  /**
   * All bits set until invalidateAll narrows the flag to 0x2.
   */
  private long mDirtyFlags = -1L;

  public PenaltyListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: root, RecyclerView, back button and swipe layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PenaltyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order differs from slot order: slot 2 goes first, then slot 3, and the RecyclerView
    // from slot 1 goes last.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    // The RecyclerView was located by its tag; that tag is cleared once the view is in the array.
    this.recyclerView.setTag(null);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Sets 0x2 and schedules a pass, which calls bindAdminListItems even while penaltyList is
    // still null.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means rebind everything, while 0x1 means penaltyList changed.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    // Id 10 is penaltyList; an unchecked cast, so a non-List value throws ClassCastException.
    if (10 == variableId) {
      setPenaltyList((java.util.List<Object>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPenaltyList(@Nullable java.util.List<Object> PenaltyList) {
    this.mPenaltyList = PenaltyList;
    synchronized(this) {
      // OR keeps any bit already pending; for example, 0x2 from invalidateAll becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners registered for property id 10 that the list changed.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared together under the lock, so a setter call made during
      // this pass leaves its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<java.lang.Object> penaltyList = mPenaltyList;

    // 0x3 covers both causes. For example, after setPenaltyList alone the flags are 0x1, and 0x1 &
    // 0x3 = 1, so the list is rebound.
    if ((dirtyFlags & 0x3L) != 0) {
      app.event.EventBindingAdapter.bindAdminListItems(this.recyclerView, penaltyList);
    }
  }
}
