/*
 * Provides typed access to the tab layout and view pager of R.layout.fragment_home_tip and
 * declares no variables. The static bind and inflate overloads all call ViewDataBinding's bind or
 * inflateInternal with this layout id. The overloads without a component argument use
 * DataBindingUtil's default component.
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

public abstract class FragmentHomeTipBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ControlTouchViewPager viewpagerHomeTip;

  /**
   * The tab layout comes before the pager in the parameters, so subclasses must pass them in that
   * order.
   */
  protected FragmentHomeTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ControlTouchViewPager viewpagerHomeTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewpagerHomeTip = viewpagerHomeTip;
  }

  public static FragmentHomeTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent) {
    return inflate(inflater, parent, _attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeTipBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Only a view inflated from fragment_home_tip yields this type, so the cast depends on that.
    return (FragmentHomeTipBinding) bind(_bindingComponent, view, R.layout.fragment_home_tip);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent, @Nullable Object _bindingComponent) {
    // The root is attached to parent only when _attachToParent is true.
    return (FragmentHomeTipBinding) inflateInternal(inflater, R.layout.fragment_home_tip, parent, _attachToParent, _bindingComponent);
  }

  @NonNull
  public static FragmentHomeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The returned root has no parent and is not attached.
    return (FragmentHomeTipBinding) inflateInternal(inflater, R.layout.fragment_home_tip, null, false, _bindingComponent);
  }
}
