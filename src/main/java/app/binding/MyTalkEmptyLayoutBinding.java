/*
 * Typed handle for layout_my_talk_empty, a layout with no view fields and no variables. The class
 * therefore only offers the inflate and bind factories, which pass the layout id to
 * ViewDataBinding.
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

public abstract class MyTalkEmptyLayoutBinding extends ViewDataBinding {
  /**
   * localFieldCount comes from the subclass; with nothing observed it is 0.
   */
  protected MyTalkEmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root supplies layout params; attachToRoot decides whether the view is added to it.
   */
  @NonNull
  public static MyTalkEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyTalkEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyTalkEmptyLayoutBinding>inflateInternal(inflater, R.layout.layout_my_talk_empty, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static MyTalkEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyTalkEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyTalkEmptyLayoutBinding>inflateInternal(inflater, R.layout.layout_my_talk_empty, null, false, component);
  }

  /**
   * Binds a view already inflated from layout_my_talk_empty, using the default component.
   */
  @NonNull
  public static MyTalkEmptyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes the binding component explicitly.
   */
  @NonNull
  @Deprecated
  public static MyTalkEmptyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<MyTalkEmptyLayoutBinding>bind(component, view, R.layout.layout_my_talk_empty);
  }
}
