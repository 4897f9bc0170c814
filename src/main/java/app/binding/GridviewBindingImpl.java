/*
 * Concrete binding that fits a layout with a LinearLayout root and one GridViewWithHeaderAndFooter
 * onto FragmentAdminTipBinding. mapBindings fills a two-slot array: slot 0 holds the root and slot
 * 1 holds R.id.gridview, and the grid is passed to the parent constructor. No variables are bound,
 * so the rebind cycle only sets and clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class GridviewBindingImpl extends FragmentAdminTipBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The grid's slot must be 1 to match the cast of bindings[1] in the private constructor.
    sViewsWithIds.put(R.id.gridview, 1);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The value -1 counts as pending until invalidateAll replaces it with 0x1L. executeBindings then
   * sets it to 0.
   */
  private long dirtyFlags = -1;

  public GridviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 2 covers the root slot plus the single mapped id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private GridviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (GridViewWithHeaderAndFooter) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and keeps nothing, since this class declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
