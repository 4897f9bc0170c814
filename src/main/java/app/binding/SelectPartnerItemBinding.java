/*
 * References the three views of item_select_partner, a FrameLayout, an ImageView and a TextView,
 * and offers the usual inflate and bind entry points for that layout. It declares no bindable
 * variables, so any content has to be set on the views through the public final fields. The short
 * overloads route to the component-taking forms with DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class SelectPartnerItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avartarImg;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final TextView txtPartnerNick;

  /**
   * Stores references only and does not touch any view content; the arguments must follow this
   * parameter order.
   */
  protected SelectPartnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avartarImg, ImageView imgUser, TextView txtPartnerNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avartarImg = avartarImg;
    this.imgUser = imgUser;
    this.txtPartnerNick = txtPartnerNick;
  }

  @NonNull
  public static SelectPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root joins root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If the mapper's binding for item_select_partner is of another class, this cast throws
    // ClassCastException.
    return (SelectPartnerItemBinding)inflateInternal(inflater, R.layout.item_select_partner, root, attachToRoot, component);
  }

  @NonNull
  public static SelectPartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the layout_* attributes on the root view.
    return (SelectPartnerItemBinding)inflateInternal(inflater, R.layout.item_select_partner, null, false, component);
  }

  public static SelectPartnerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectPartnerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing item_select_partner tree instead of inflating a new one.
    return (SelectPartnerItemBinding)bind(component, view, R.layout.item_select_partner);
  }
}
