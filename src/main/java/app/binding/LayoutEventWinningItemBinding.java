/*
 * Abstract holder for the views of the layout_event_winning_item row: a LinearLayout, an ImageView
 * and five TextViews. They are exposed as public final fields that a concrete subclass sets once
 * through the constructor. The static inflate and bind methods all route through ViewDataBinding,
 * which inflates or wraps the layout and returns the binding instance built for it. Overloads
 * without a component argument fall back to DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

/**
 * Holds the views of one winner row of layout_event_winning_item; the adapter fills them.
 */
public abstract class LayoutEventWinningItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnUserLayout;

  @NonNull
  public final ImageView imgCheckSelect;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvRegDate;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * are stored as given, without checks.
   */
  protected LayoutEventWinningItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnUserLayout,
      ImageView imgCheckSelect,
      TextView tvAddress,
      TextView tvEmail,
      TextView tvPhone,
      TextView tvProduct,
      TextView tvRegDate) {
    // The superclass must be set up first; it keeps the component and root that the static helpers
    // rely on.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUserLayout = btnUserLayout;
    this.imgCheckSelect = imgCheckSelect;
    this.tvAddress = tvAddress;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvProduct = tvProduct;
    this.tvRegDate = tvRegDate;
  }

  @NonNull
  public static LayoutEventWinningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters, and a null root gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEventWinningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding created for that
    // layout, cast to this type.
    return ViewDataBinding.<LayoutEventWinningItemBinding>inflateInternal(inflater, R.layout.layout_event_winning_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEventWinningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEventWinningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the row detached and without parent layout
    // parameters.
    return ViewDataBinding.<LayoutEventWinningItemBinding>inflateInternal(inflater, R.layout.layout_event_winning_item, null, false, component);
  }

  /**
   * Expects a view inflated from layout_event_winning_item.
   */
  @NonNull
  public static LayoutEventWinningItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEventWinningItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build or reuse for the given view.
    return ViewDataBinding.<LayoutEventWinningItemBinding>bind(component, view, R.layout.layout_event_winning_item);
  }
}
