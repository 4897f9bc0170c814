/*
 * Abstract binding for layout_detail_empty that exposes no views and no variables. It supplies
 * only the static inflate and bind factories, which pass this layout id and, when none is given,
 * the default component to ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class LayoutDetailEmptyBinding extends ViewDataBinding {

  /**
   * Takes no view arguments because the layout has no views to expose.
   */
  protected LayoutDetailEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The inflated view has no parent and is not attached.
   */
  public static LayoutDetailEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDetailEmptyBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_detail_empty, null, false, component);
  }

  /**
   * The root supplies layout parameters, and it receives the view only when attachToRoot is true.
   */
  public static LayoutDetailEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDetailEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_detail_empty, root, attachToRoot, component);
  }

  /**
   * Works only on a view inflated from layout_detail_empty, since the layout id keys the lookup.
   */
  public static LayoutDetailEmptyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDetailEmptyBinding bind(View view, Object component) {
    return (LayoutDetailEmptyBinding)bind(component, view, R.layout.layout_detail_empty);
  }
}
