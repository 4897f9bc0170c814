/*
 * Declares typed handles for thirteen views of activity_detail_talk, plus the talkList and
 * userData variables that the concrete subclass binds. The static inflate overloads and bind
 * create or attach the binding through the data binding runtime for that layout. They use
 * DataBindingUtil.getDefaultComponent() unless a component is given. The constructor only stores
 * the views the subclass found. The setters are abstract so the subclass can record which variable
 * changed before a rebind, while the getters read the protected fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvatia.gamora.R;

import java.util.List;
import app.talk2.DetailTalkData;
import app.keys.UserProfile;

/**
 * Holds the views of activity_detail_talk plus two bindable variables: talkList, the talk and its
 * replies, and userData, the signed-in user.
 */
public abstract class ActivityDetailTalkBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView btnCompleteReply;

  @NonNull
  public final ImageView btnDelTalk;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView btnModityTalk;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final LinearLayout layoutWrite;

  @NonNull
  public final LinearLayout layoutWriterBtns;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvUserName;

  @Bindable
  protected List<DetailTalkData> mTalkList;

  /**
   * The subclass setter stores the given object by reference. A later change inside that same
   * UserProfile does not by itself start a rebind; setUserData must be called again.
   */
  @Bindable
  protected UserProfile mUserData;

  /**
   * The view parameters follow the alphabetical order of the fields above, and the subclass passes
   * its found views in that same order.
   */
  protected ActivityDetailTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack,
      TextView btnCompleteReply,
      ImageView btnDelTalk,
      TextView btnLogin,
      ImageView btnModityTalk,
      EditText editContent,
      FrameLayout layoutAvatar,
      LinearLayout layoutLogin,
      SwipeRefreshLayout layoutSwipeRefresh,
      LinearLayout layoutWrite,
      LinearLayout layoutWriterBtns,
      RecyclerView recyclerView,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCompleteReply = btnCompleteReply;
    this.btnDelTalk = btnDelTalk;
    this.btnLogin = btnLogin;
    this.btnModityTalk = btnModityTalk;
    this.editContent = editContent;
    this.layoutAvatar = layoutAvatar;
    this.layoutLogin = layoutLogin;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.layoutWrite = layoutWrite;
    this.layoutWriterBtns = layoutWriterBtns;
    this.recyclerView = recyclerView;
    this.tvUserName = tvUserName;
  }

  /**
   * A null list is accepted; the subclass passes it on unchanged to the list binding.
   */
  public abstract void setTalkList(@Nullable List<DetailTalkData> talkList);

  @Nullable
  public List<DetailTalkData> getTalkList() {
    return mTalkList;
  }

  /**
   * Accepts null, in which case the subclass shows no nickname.
   */
  public abstract void setUserData(@Nullable UserProfile userData);

  @Nullable
  public UserProfile getUserData() {
    return mUserData;
  }

  @NonNull
  public static ActivityDetailTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overloads without a component route here with the default one; the runtime inflates
    // activity_detail_talk and returns its binding.
    return ViewDataBinding.<ActivityDetailTalkBinding>inflateInternal(inflater, R.layout.activity_detail_talk, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailTalkBinding>inflateInternal(inflater, R.layout.activity_detail_talk, null, false, component);
  }

  /**
   * Expects a view inflated from activity_detail_talk.
   */
  @NonNull
  public static ActivityDetailTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailTalkBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should already come from activity_detail_talk; the runtime binds it using the
    // layout id given here.
    return ViewDataBinding.<ActivityDetailTalkBinding>bind(component, view, R.layout.activity_detail_talk);
  }
}
