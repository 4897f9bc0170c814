/*
 * Abstract holder for the talk header of layout_detail_talk_header. It exposes eleven views as
 * public final fields set once by a subclass constructor, and keeps the bindable talkItem, which
 * subclasses set through the abstract setTalkItem and anyone can read through getTalkItem. The
 * static inflate and bind overloads delegate to ViewDataBinding with this layout's id, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.talk2.TalkData;

/**
 * Holds the views of the talk header of layout_detail_talk_header and the talkItem variable it shows.
 */
public abstract class TalkDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final FrameLayout avatarWriter;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnShowReply;

  @NonNull
  public final TextView btnWriteReply;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView imgTalk;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCnt;

  @Bindable
  protected TalkData mTalkItem;

  /**
   * _localFieldCount counts the observable fields tracked by the subclass; the eleven views are
   * stored exactly as passed.
   */
  protected TalkDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatar,
      FrameLayout avatarWriter,
      TextView btnLike,
      ImageView btnMore,
      TextView btnShowReply,
      TextView btnWriteReply,
      EditText editContent,
      ImageView imgTalk,
      TextView title,
      TextView tvContent,
      TextView tvLikeCnt) {
    // The base class must be set up before the fields, since it owns the root view.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarWriter = avatarWriter;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnShowReply = btnShowReply;
    this.btnWriteReply = btnWriteReply;
    this.editContent = editContent;
    this.imgTalk = imgTalk;
    this.title = title;
    this.tvContent = tvContent;
    this.tvLikeCnt = tvLikeCnt;
  }

  /**
   * Each subclass decides how storing a new TalkData affects dirty flags and rebinding.
   */
  public abstract void setTalkItem(@Nullable TalkData talkItem);

  @Nullable
  public TalkData getTalkItem() {
    // Returns the last stored value, or null if none was set.
    return mTalkItem;
  }

  @NonNull
  public static TalkDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the header to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding built for it, cast to this
    // type.
    return ViewDataBinding.<TalkDetailHeaderBinding>inflateInternal(inflater, R.layout.layout_detail_talk_header, root, attachToRoot, component);
  }

  @NonNull
  public static TalkDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the header root gets no parent layout parameters.
    return ViewDataBinding.<TalkDetailHeaderBinding>inflateInternal(inflater, R.layout.layout_detail_talk_header, null, false, component);
  }

  /**
   * Expects a view inflated from layout_detail_talk_header.
   */
  @NonNull
  public static TalkDetailHeaderBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build or reuse for the given view.
    return ViewDataBinding.<TalkDetailHeaderBinding>bind(component, view, R.layout.layout_detail_talk_header);
  }
}
