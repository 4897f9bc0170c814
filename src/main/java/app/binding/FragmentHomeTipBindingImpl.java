/*
 * Concrete binding for fragment_home_tip that only looks up views. mapBindings fills three slots,
 * with the root at 0 and the pager and tab layout at 1 and 2. The layout has no variables or
 * expressions, so a binding pass does nothing except clear the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.welvatia.gamora.R;
import com.welvatia.gamora.ui.ControlTouchViewPager;

public class FragmentHomeTipBindingImpl extends FragmentHomeTipBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Slot indices in the bindings array; the private constructor reads the pager from 1 and the
    // tab layout from 2.
    viewsWithIds.put(R.id.viewpager_home_tip, 1);
    viewsWithIds.put(R.id.tab_layout, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;

  // Bit flags of bindings that still need to be executed
  private long dirtyFlags = -1L;

  public FragmentHomeTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots cover indices 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private FragmentHomeTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor's parameter order, tab layout then pager, not slot
    // order.
    super(bindingComponent, root, 0
        , (TabLayout) bindings[2]
        , (ControlTouchViewPager) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because nothing else can mark this binding dirty.
      dirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, and afterwards hasPendingBindings reports false.
      dirtyFlags = 0;
    }
  }
}
