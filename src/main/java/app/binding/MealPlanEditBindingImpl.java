/*
 * Binds the dialog_add_plan layout for AddPlanDialogBinding. The constructor collects one TextView
 * and five EditTexts by id, passes them to the superclass, and marks the binding dirty once. No
 * variables exist, so executeBindings only clears that mark, and text typed into the fields is not
 * tracked here.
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
 * Binding for dialog_add_plan. Its views are found by id; nothing is bound to them.
 */
public class MealPlanEditBindingImpl extends AddPlanDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 6 of the bindings array; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_add_plan, 1);
    sViewsWithIds.put(R.id.edit_breakfast, 2);
    sViewsWithIds.put(R.id.edit_dinner, 3);
    sViewsWithIds.put(R.id.edit_lunch, 4);
    sViewsWithIds.put(R.id.edit_shopping, 5);
    sViewsWithIds.put(R.id.edit_snack, 6);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  /**
   * All bits set keeps the binding pending until invalidateAll sets 0x1.
   */
  private long mDirtyFlags = -1L;

  public MealPlanEditBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private MealPlanEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is a TextView and slots 2 to 6 are EditTexts, in the superclass constructor's
    // parameter order. Mismatched view types throw ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[6]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    // Clears the root tag used while mapping the views.
    this.root.setTag(null);
    // Lets later bind calls on the root return this binding.
    setRootTag(root);
    // Flags the binding dirty and schedules one pass.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // The flag is shared with invalidateAll and executeBindings under this same lock.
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
    // Any variableId is accepted with true and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no field is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass only resets the flag.
      mDirtyFlags = 0;
    }
  }
}
