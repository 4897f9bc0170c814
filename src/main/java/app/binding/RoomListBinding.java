/*
 * Gives typed access to the five id-bearing views of activity_room_list: the back control, the
 * make-room text view, the partner and empty-partner containers and the room list. The constructor
 * only stores the references a concrete subclass hands it. The inflate and bind overloads resolve
 * to inflateInternal or bind with R.layout.activity_room_list, and use DataBindingUtil's default
 * component when none is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class RoomListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView btnMakeRoom;

  @NonNull
  public final LinearLayout layoutPartner;

  @NonNull
  public final LinearLayout layoutPartnerEmpty;

  @NonNull
  public final ListView listviewRoom;

  /**
   * The arguments must follow this order. A subclass that swapped the two LinearLayouts would
   * still compile, but it would expose each container under the other's name.
   */
  protected RoomListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, TextView btnMakeRoom, LinearLayout layoutPartner,
      LinearLayout layoutPartnerEmpty, ListView listviewRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnMakeRoom = btnMakeRoom;
    this.layoutPartner = layoutPartner;
    this.layoutPartnerEmpty = layoutPartnerEmpty;
    this.listviewRoom = listviewRoom;
  }

  @NonNull
  public static RoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, so callers without a custom DataBindingComponent need not fetch
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the mapper's binding for activity_room_list is a RoomListBinding.
    return (RoomListBinding)inflateInternal(inflater, R.layout.activity_room_list, root, attachToRoot, component);
  }

  @NonNull
  public static RoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller attaches the returned root view
    // itself.
    return (RoomListBinding)inflateInternal(inflater, R.layout.activity_room_list, null, false, component);
  }

  public static RoomListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing activity_room_list view tree and does not inflate it.
    return (RoomListBinding)bind(component, view, R.layout.activity_room_list);
  }
}
