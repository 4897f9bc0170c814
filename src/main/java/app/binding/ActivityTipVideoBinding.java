/*
 * Provides typed access to the views of the R.layout.activity_tip_video layout: a view pager, a
 * tab layout and a toolbar, each held in a final field. It also holds a nullable ToolbarData
 * variable, which a subclass pushes into the views. Each static bind and inflate overload ends in
 * ViewDataBinding's bind or inflateInternal with this layout id, so the Data Binding library
 * chooses the concrete subclass. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.welvatia.gamora.R;
import com.welvatia.gamora.ui.ControlTouchViewPager;
import com.welvatia.gamora.ui.GamoraToolbar;

import app.toolbar.ToolbarData;

public abstract class ActivityTipVideoBinding extends ViewDataBinding {

  @NonNull
  public final ControlTouchViewPager additionViewpager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final GamoraToolbar toolbar;

  /**
   * Backing value for getToolbarData; setToolbarData in the subclass writes it and also schedules
   * the rebind that shows it.
   */
  protected ToolbarData toolbarData;

  /**
   * The subclass passes views it has already located; _localFieldCount sizes the base class's
   * table of observed fields, and the subclass shown passes 0.
   */
  protected ActivityTipVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ControlTouchViewPager additionViewpager, TabLayout tabLayout, GamoraToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionViewpager = additionViewpager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * Attaches a binding to a view already inflated from activity_tip_video, using the default
   * component.
   */
  public static ActivityTipVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTipVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent) {
    return inflate(inflater, parent, _attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return the ToolbarData attribute value
   */
  @Nullable
  public ToolbarData getToolbarData() {
    return toolbarData;
  }

  /**
   * Setter for ToolbarData
   * @param toolbarData attribute value to set
   */
  public abstract void setToolbarData(@Nullable ToolbarData toolbarData);

  @Deprecated
  public static ActivityTipVideoBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast holds only when the view was inflated from activity_tip_video, because the layout
    // id selects which binding class is built.
    return (ActivityTipVideoBinding) bind(_bindingComponent, view, R.layout.activity_tip_video);
  }

  @Deprecated
  @NonNull
  public static ActivityTipVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent, @Nullable Object _bindingComponent) {
    // Inflates activity_tip_video and attaches it to parent only when _attachToParent is true;
    // otherwise parent only supplies layout parameters.
    return (ActivityTipVideoBinding) inflateInternal(inflater, R.layout.activity_tip_video, parent, _attachToParent, _bindingComponent);
  }

  @NonNull
  public static ActivityTipVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTipVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passing null and false returns a root view that is not attached to any container.
    return (ActivityTipVideoBinding) inflateInternal(inflater, R.layout.activity_tip_video, null, false, _bindingComponent);
  }
}
