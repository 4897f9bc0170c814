/*
 * Typed handle for the fragment_admin_tip layout, holding only its GridViewWithHeaderAndFooter and
 * no bindable variables. Instances come from the static factories, which all pass the layout id to
 * ViewDataBinding's inflateInternal or bind. They use the default binding component unless one is
 * given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public abstract class FragmentAdminTipBinding extends ViewDataBinding {
  /**
   * Final and non-null once constructed, so callers can use the grid directly after inflate or
   * bind.
   */
  @NonNull
  public final GridViewWithHeaderAndFooter gridview;

  protected FragmentAdminTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridViewWithHeaderAndFooter gridview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridview = gridview;
  }

  /**
   * attachToRoot true adds the inflated view to root at once; false only uses root for layout
   * params.
   */
  @NonNull
  public static FragmentAdminTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdminTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdminTipBinding>inflateInternal(inflater, R.layout.fragment_admin_tip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdminTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated path with an explicit component and no parent.
   */
  @NonNull
  @Deprecated
  public static FragmentAdminTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdminTipBinding>inflateInternal(inflater, R.layout.fragment_admin_tip, null, false, component);
  }

  @NonNull
  public static FragmentAdminTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the component argument replaces the default one when binding the existing view.
   */
  @NonNull
  @Deprecated
  public static FragmentAdminTipBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdminTipBinding>bind(component, view, R.layout.fragment_admin_tip);
  }
}
