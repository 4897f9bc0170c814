/*
 * Holds typed references to the views of the detail review screen and two bindable values that the
 * layout's expressions read: a list of DetailReviewData and a UserProfile. The static inflate and
 * bind factories all pass the activity_detail_review layout resource to ViewDataBinding, which
 * returns a concrete subclass typed as this class. The constructor only stores the views it is
 * handed. The abstract setters leave storage and change tracking to that subclass, and the getters
 * return whatever it last wrote into the protected fields.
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

import app.talk2.DetailReviewData;
import app.keys.UserProfile;

public abstract class ActivityDetailReviewBinding extends ViewDataBinding {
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

  /**
   * Backing field for the talkList layout variable, written by the subclass's setTalkList and read
   * through getTalkList; it is null until a list is set.
   */
  @Bindable
  protected List<DetailReviewData> mTalkList;

  /**
   * Backing field for the userData layout variable; null is a legal value, since setUserData
   * accepts it and nothing here substitutes a default.
   */
  @Bindable
  protected UserProfile mUserData;

  /**
   * Receives views the subclass has already located and keeps them in final fields, so each view
   * field stays fixed for the life of the binding; _localFieldCount tells ViewDataBinding how many
   * observable sources the subclass tracks.
   */
  protected ActivityDetailReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, TextView btnCompleteReply, ImageView btnDelTalk, TextView btnLogin,
      ImageView btnModityTalk, EditText editContent, FrameLayout layoutAvatar,
      LinearLayout layoutLogin, SwipeRefreshLayout layoutSwipeRefresh, LinearLayout layoutWrite,
      LinearLayout layoutWriterBtns, RecyclerView recyclerView, TextView tvUserName) {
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
   * Abstract so the concrete binding decides how a new list is stored and when the views that
   * depend on it refresh.
   */
  public abstract void setTalkList(@Nullable List<DetailReviewData> talkList);

  @Nullable
  public List<DetailReviewData> getTalkList() {
    return mTalkList;
  }

  public abstract void setUserData(@Nullable UserProfile userData);

  @Nullable
  public UserProfile getUserData() {
    return mUserData;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller attaches the returned root view itself.
   */
  @NonNull
  public static ActivityDetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityDetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailReviewBinding>inflateInternal(inflater, R.layout.activity_detail_review, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container until the caller adds it.
   */
  @NonNull
  public static ActivityDetailReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityDetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailReviewBinding>inflateInternal(inflater, R.layout.activity_detail_review, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_detail_review instead of inflating a new one, and
   * returns the binding cast to this class.
   */
  public static ActivityDetailReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ActivityDetailReviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDetailReviewBinding)bind(component, view, R.layout.activity_detail_review);
  }
}
