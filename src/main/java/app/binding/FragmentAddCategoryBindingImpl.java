/*
 * Wraps a layout that exposes no views by id and binds no variables, keeping only its LinearLayout
 * root. mapBindings fills a one-slot array, the root goes to a private field, and the dirty flag
 * set by invalidateAll is cleared by the next executeBindings.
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
 * Binding for fragment_add_category: no code reads its views through a binding, so it holds only the root.
 */
public class FragmentAddCategoryBindingImpl extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // No views are looked up by id, so mapBindings gets no id table.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout root;

  private long mDirtyFlags = -1L;

  public FragmentAddCategoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: only the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentAddCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.root = (android.widget.LinearLayout) bindings[0];
    // Clears the root's mapping tag; setRootTag then records this binding on the root.
    this.root.setTag(null);
    setRootTag(root);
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
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    // Every id is accepted and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to bind; clearing the flag makes hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
}
