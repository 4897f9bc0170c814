/*
 * Binds a MealPlan's breakfast, snack, lunch, dinner and shopping strings to five text views of a
 * meal-plan item layout. The constructor maps the inflated tree into a ten-slot array and passes
 * the slot views to the superclass. It then clears the lookup tags on the bound views and calls
 * invalidateAll, so the first pass shows current data. setPlanData raises bit 0x1 and schedules a
 * rebind. executeBindings then takes the dirty bits under the object's lock, calls the five
 * getters once and writes them through TextViewBindingAdapter.setText; a null plan writes null
 * into all five views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public class MealPlanBindingImpl extends ItemPlanMealListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views that have an id but no binding expression get fixed slots 6–9. Slot 0 is the root and
    // slots 1–5 are the expression-bearing text views; mapBindings fills the array by these
    // indices.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_date, 6);
    sViewsWithIds.put(R.id.tv_date, 7);
    sViewsWithIds.put(R.id.btn_add_plan, 8);
    sViewsWithIds.put(R.id.img_add, 9);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x2.
   */
  private long dirtyFlags = -1L;
  public MealPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the array length: one slot for each index from 0 to 9 used above and in the
    // constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private MealPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no Observable fields are watched, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // Clearing these tags and then calling setRootTag stores this binding on root, so a later
    // lookup of the binding on the same view returns this object.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvBreakfast.setTag(null);
    this.tvDinner.setTag(null);
    this.tvLunch.setTag(null);
    this.tvShopping.setTag(null);
    this.tvSnack.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full rebind with no specific variable changed. executeBindings tests mask
        // 0x3, so this bit alone is enough to rewrite every view.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 11 is the variable id of planData, the same number given to notifyPropertyChanged below. Any
    // other id returns false.
    if (11 == variableId) {
      setPlanData((app.meal.MealPlan) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setPlanData(@Nullable app.meal.MealPlan PlanData) {
    this.mPlanData = PlanData;
    synchronized(this) {
      // OR keeps bits already pending. For example, right after construction 0x2 becomes 0x3.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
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
      // Copying and clearing under the lock means a setter that runs during this pass sets a fresh
      // bit for the next pass, and that bit is not wiped out.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String planDataBreakfast = null;
    java.lang.String planDataSnack = null;
    java.lang.String planDataLunch = null;
    java.lang.String planDataDinner = null;
    java.lang.String planDataShopping = null;
    app.meal.MealPlan planData = mPlanData;

    // Mask 0x3 covers the planData bit (0x1) and the full-rebind bit (0x2); if neither is set,
    // nothing is read.
    if ((dirtyFlags & 0x3L) != 0) {

        if (planData != null) {
          // read planData.breakfast
          planDataBreakfast = planData.getBreakfast();
          // read planData.snack
          planDataSnack = planData.getSnack();
          // read planData.lunch
          planDataLunch = planData.getLunch();
          // read planData.dinner
          planDataDinner = planData.getDinner();
          // read planData.shopping
          planDataShopping = planData.getShopping();
        }
    }
    // This runs even when planData is null, so each view is written with null and does not keep
    // the previous plan's text.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBreakfast, planDataBreakfast);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDinner, planDataDinner);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLunch, planDataLunch);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopping, planDataShopping);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSnack, planDataSnack);
    }
  }
}
// flag mapping
//  flag 0 (0x1L): planData
//  flag 1 (0x2L): null
