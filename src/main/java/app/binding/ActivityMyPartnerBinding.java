/*
 * Declares the typed view handles for the activity_my_partner layout, plus the static methods that
 * inflate that layout or attach to it through the data binding library. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_my_partner, and casts the returned binding to this type. The concrete subclass
 * finds the views and passes them to the protected constructor. The fields are final, so the view
 * handles cannot change once the binding exists. The class declares no data variables, so callers
 * work with the views directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class ActivityMyPartnerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout btnChoiceRoom;

  @NonNull
  public final TextView btnInvitePartner;

  @NonNull
  public final TextView btnMakePartner;

  @NonNull
  public final ImageView btnModifyRoomName;

  @NonNull
  public final TextView btnRecommand;

  @NonNull
  public final ImageView btnRemoveRoom;

  @NonNull
  public final ImageView btnSearchUser;

  @NonNull
  public final EditText editRoomName;

  @NonNull
  public final EditText editSearchUser;

  @NonNull
  public final LinearLayout layoutMemberInfo;

  @NonNull
  public final LinearLayout layoutSearchResult;

  @NonNull
  public final LinearLayout layoutSearchResultComplete;

  @NonNull
  public final ListView listManagerInfo;

  @NonNull
  public final ListView listMemberInfo;

  @NonNull
  public final TextView tvEmptyMember;

  @NonNull
  public final TextView tvEmptySearch;

  @NonNull
  public final TextView tvRecommendDesc;

  @NonNull
  public final TextView tvSearchResult;

  /**
   * Only subclasses call this, passing views taken from the inflated tree. _bindingComponent,
   * _root and _localFieldCount go unchanged to ViewDataBinding. Each view argument is stored in
   * the field of the same name, so callers must keep the argument order; two views of the same
   * type in swapped places would still compile.
   */
  protected ActivityMyPartnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, FrameLayout btnChoiceRoom, TextView btnInvitePartner,
      TextView btnMakePartner, ImageView btnModifyRoomName, TextView btnRecommand,
      ImageView btnRemoveRoom, ImageView btnSearchUser, EditText editRoomName,
      EditText editSearchUser, LinearLayout layoutMemberInfo, LinearLayout layoutSearchResult,
      LinearLayout layoutSearchResultComplete, ListView listManagerInfo, ListView listMemberInfo,
      TextView tvEmptyMember, TextView tvEmptySearch, TextView tvRecommendDesc,
      TextView tvSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnChoiceRoom = btnChoiceRoom;
    this.btnInvitePartner = btnInvitePartner;
    this.btnMakePartner = btnMakePartner;
    this.btnModifyRoomName = btnModifyRoomName;
    this.btnRecommand = btnRecommand;
    this.btnRemoveRoom = btnRemoveRoom;
    this.btnSearchUser = btnSearchUser;
    this.editRoomName = editRoomName;
    this.editSearchUser = editSearchUser;
    this.layoutMemberInfo = layoutMemberInfo;
    this.layoutSearchResult = layoutSearchResult;
    this.layoutSearchResultComplete = layoutSearchResultComplete;
    this.listManagerInfo = listManagerInfo;
    this.listMemberInfo = listMemberInfo;
    this.tvEmptyMember = tvEmptyMember;
    this.tvEmptySearch = tvEmptySearch;
    this.tvRecommendDesc = tvRecommendDesc;
    this.tvSearchResult = tvSearchResult;
  }

  /**
   * Uses the library's default component. With attachToRoot true, the new tree is also added under
   * root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityMyPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes that the binding created for R.layout.activity_my_partner is a subclass of
   * this type.
   */
  @NonNull
  @Deprecated
  public static ActivityMyPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMyPartnerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_partner, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the tree is inflated unattached with null as root and false for
   * attaching.
   */
  @NonNull
  public static ActivityMyPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMyPartnerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_partner, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_my_partner instead of inflating a new one.
   * The view must come from that layout.
   */
  public static ActivityMyPartnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyPartnerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyPartnerBinding)ViewDataBinding.bind(component, view, R.layout.activity_my_partner);
  }
}
