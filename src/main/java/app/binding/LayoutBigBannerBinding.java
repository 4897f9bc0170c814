/*
 * Creates and binds layout_big_banner without exposing any view fields or variables, so callers
 * reach its views only through the root. The inflate overloads route to inflateInternal with
 * R.layout.layout_big_banner. The ones without a component argument pass DataBindingUtil's
 * default, and bind wraps an existing view the same way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class LayoutBigBannerBinding extends ViewDataBinding {
  /**
   * Only forwards the component, root and local field count; because the constructor is protected,
   * subclasses choose the count.
   */
  protected LayoutBigBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LayoutBigBannerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBigBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBigBannerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_big_banner, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutBigBannerBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the returned root is detached and must be added by the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_big_banner, null, false, component);
  }

  public static LayoutBigBannerBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBigBannerBinding bind(View view, Object component) {
    // Returns the binding tied to the given view for this layout, cast to this type.
    return (LayoutBigBannerBinding)bind(component, view, R.layout.layout_big_banner);
  }
}
