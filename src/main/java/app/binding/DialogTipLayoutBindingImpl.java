/*
 * Builds the concrete binding for dialog_tip_layout: mapBindings fills a four-slot array by id,
 * slots 1–3 are cast to the indicator, title row and pager for the parent's fields, and slot 0 is
 * kept as the LinearLayout root. With nothing bound, executeBindings only resets the dirty flag
 * set by invalidateAll.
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
 * Binding for dialog_tip_layout. Its views are found by id; nothing is bound to them.
 */
public class DialogTipLayoutBindingImpl extends DialogTipLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_circle_indicator, 1);
    sViewsWithIds.put(R.id.layout_news_title, 2);
    // Index 3 must stay the ViewPager cast in the private constructor; swapping indexes would
    // throw ClassCastException at construction.
    sViewsWithIds.put(R.id.viewpager, 3);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  private long mDirtyFlags = -1L;

  public DialogTipLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogTipLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.welvatia.gamora.tip.view.CircleIndicator) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so hasPendingBindings is true until the first executeBindings.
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
    // Stores nothing and returns true for every variable id.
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
      mDirtyFlags = 0;
    }
  }
}
