/*
 * Holds typed references to the meal plan fragment's views: next and previous calendar
 * FrameLayouts, a RecyclerView and a date label. It declares no bindable variables, so date
 * changes, list contents and button handling are all done by the code holding the binding.
 * Instances come from the inflate overloads on R.layout.fragment_plan_meal or from bind on an
 * existing view of that layout. The protected constructor is reached only through those factories.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

public abstract class PlanMealFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout calendarNextButton;

  @NonNull
  public final FrameLayout calendarPrevButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textDate;

  /**
   * Views arrive in field order. The two FrameLayouts share a type, so swapping next and previous
   * would compile yet reverse the buttons.
   */
  protected PlanMealFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout calendarNextButton, FrameLayout calendarPrevButton, RecyclerView recyclerView,
      TextView textDate) {
    // _localFieldCount is passed to ViewDataBinding to size its observed-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarNextButton = calendarNextButton;
    this.calendarPrevButton = calendarPrevButton;
    this.recyclerView = recyclerView;
    this.textDate = textDate;
  }

  @NonNull
  public static PlanMealFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form. With attachToRoot false, root only contributes layout params and the
    // caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlanMealFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanMealFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_plan_meal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlanMealFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_plan_meal, null, false, component);
  }

  public static PlanMealFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlanMealFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_plan_meal. A binding already on the
    // view is reused.
    return (PlanMealFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_plan_meal);
  }
}
