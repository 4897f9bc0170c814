/*
 * Exposes the admin event user list screen's views (a back frame, a down button, a RecyclerView
 * and two count labels) plus one bindable value, a list of EventUserListData. The list changes
 * only through the abstract setEventUserList. The concrete subclass implements it to mark the list
 * dirty and schedule a rebind. getEventUserList returns the last stored list, or null before any
 * set. Instances come from the inflate overloads on R.layout.activity_admin_event_user_list, or
 * from bind on an existing view of that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

import java.util.List;

import model.EventUserListData;

public abstract class AdminEventUserListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView btnDown;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAllCount;

  @NonNull
  public final TextView tvWinningCount;

  @Bindable
  protected List<EventUserListData> mEventUserList;

  protected AdminEventUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, TextView btnDown, RecyclerView recyclerView, TextView tvAllCount,
      TextView tvWinningCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDown = btnDown;
    this.recyclerView = recyclerView;
    this.tvAllCount = tvAllCount;
    this.tvWinningCount = tvWinningCount;
  }

  /**
   * In the implementation shown, this stores the list in mEventUserList, sets a dirty bit and
   * requests a rebind. Null is accepted and reaches the list adapter as null.
   */
  public abstract void setEventUserList(@Nullable List<EventUserListData> eventUserList);

  @Nullable
  public List<EventUserListData> getEventUserList() {
    return mEventUserList;
  }

  @NonNull
  public static AdminEventUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form. With attachToRoot false, the caller adds the returned root to its
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdminEventUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminEventUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_admin_event_user_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdminEventUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so layout params must be applied by whoever adds the
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_admin_event_user_list, null, false, component);
  }

  public static AdminEventUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminEventUserListBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view of activity_admin_event_user_list. An existing binding on that view is
    // returned rather than a new one.
    return (AdminEventUserListBinding)ViewDataBinding.bind(component, view, R.layout.activity_admin_event_user_list);
  }
}
