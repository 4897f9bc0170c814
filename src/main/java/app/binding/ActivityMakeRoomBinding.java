/*
 * Typed access to the views of the activity_make_room layout: two FrameLayout views held as final
 * fields, plus static factories that either inflate the layout or attach to a view already
 * inflated from it. Every factory passes the layout id to ViewDataBinding's inflateInternal or
 * bind, and the concrete subclass fills the fields from the mapped views.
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

public abstract class ActivityMakeRoomBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Called by the concrete subclass with views it has already located; localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected ActivityMakeRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, FrameLayout fragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.fragment = fragment;
  }

  @NonNull
  public static ActivityMakeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMakeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMakeRoomBinding>inflateInternal(inflater, R.layout.activity_make_room, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ActivityMakeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMakeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMakeRoomBinding>inflateInternal(inflater, R.layout.activity_make_room, null, false, component);
  }

  /**
   * Expects a view inflated from activity_make_room and uses the default binding component.
   */
  @NonNull
  public static ActivityMakeRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMakeRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ActivityMakeRoomBinding>bind(component, view, R.layout.activity_make_room);
  }
}
