/*
 * Provides typed access to the views of R.layout.activity_add, a view pager and a FrameLayout back
 * button, in final fields. It also holds a nullable ToolbarData variable whose setter is left to a
 * subclass. The static bind and inflate overloads all call ViewDataBinding's bind or
 * inflateInternal with the activity_add layout id. The forms without a component argument pass
 * DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;
import com.welvatia.gamora.ui.ControlTouchViewPager;

import app.toolbar.ToolbarData;

public abstract class AddActivityBinding extends ViewDataBinding {

  @NonNull
  public final ControlTouchViewPager additionViewpager;

  @NonNull
  public final FrameLayout btnBack;

  /**
   * Backing value for getToolbarData; a subclass's setToolbarData is expected to write it.
   */
  protected ToolbarData toolbarData;

  /**
   * Subclasses pass the view pager and back button already found in the layout, in this parameter
   * order.
   */
  protected AddActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ControlTouchViewPager additionViewpager, FrameLayout btnBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionViewpager = additionViewpager;
    this.btnBack = btnBack;
  }

  public static AddActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater,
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
  public static AddActivityBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast relies on the view coming from activity_add, since the layout id decides which
    // binding class is built.
    return (AddActivityBinding) bind(_bindingComponent, view, R.layout.activity_add);
  }

  @Deprecated
  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent, @Nullable Object _bindingComponent) {
    // Inflates activity_add and adds it to parent only when _attachToParent is true.
    return (AddActivityBinding) inflateInternal(inflater, R.layout.activity_add, parent, _attachToParent, _bindingComponent);
  }

  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return (AddActivityBinding) inflateInternal(inflater, R.layout.activity_add, null, false, _bindingComponent);
  }
}
