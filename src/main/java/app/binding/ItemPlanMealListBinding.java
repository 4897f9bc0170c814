/*
 * Exposes the views of R.layout.item_plan_meal_list_layout as public final fields. It also carries
 * one bound variable, a MealPlan, through the abstract setPlanData and the getPlanData getter. A
 * subclass constructor supplies all nine views. The static inflate and bind overloads create or
 * attach that layout, filling in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.meal.MealPlan;

public abstract class ItemPlanMealListBinding extends ViewDataBinding {
  public final FrameLayout btnAddPlan;

  public final ImageView imgAdd;

  public final LinearLayout layoutDate;

  public final TextView tvBreakfast;

  public final TextView tvDate;

  public final TextView tvDinner;

  public final TextView tvLunch;

  public final TextView tvShopping;

  public final TextView tvSnack;

  /**
   * Backs getPlanData; it is null until a subclass's setPlanData assigns it.
   */
  protected MealPlan mPlanData;

  protected ItemPlanMealListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnAddPlan, ImageView imgAdd, LinearLayout layoutDate, TextView tvBreakfast,
      TextView tvDate, TextView tvDinner, TextView tvLunch, TextView tvShopping, TextView tvSnack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPlan = btnAddPlan;
    this.imgAdd = imgAdd;
    this.layoutDate = layoutDate;
    this.tvBreakfast = tvBreakfast;
    this.tvDate = tvDate;
    this.tvDinner = tvDinner;
    this.tvLunch = tvLunch;
    this.tvShopping = tvShopping;
    this.tvSnack = tvSnack;
  }

  /**
   * Each implementation decides which views react to the new plan and whether a rebind is
   * requested.
   */
  public abstract void setPlanData(MealPlan planData);

  public MealPlan getPlanData() {
    return mPlanData;
  }

  public static ItemPlanMealListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPlanMealListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlanMealListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the item layout under root, adds it there only when attachToRoot is true, and casts
    // the returned binding.
    return (ItemPlanMealListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_plan_meal_list_layout, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemPlanMealListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Returns the tree with no parent, leaving the caller to attach it.
    return (ItemPlanMealListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_plan_meal_list_layout, null, false, component);
  }

  public static ItemPlanMealListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlanMealListBinding bind(View view, Object component) {
    // Binds a view already inflated from item_plan_meal_list_layout.
    return (ItemPlanMealListBinding)bind(component, view, R.layout.item_plan_meal_list_layout);
  }
}
