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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.todo2.TodoHelper;
import app.talk2.TalkData;

public abstract class ReviewReplyItemBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final FrameLayout avatarWriter;

  @NonNull
  public final TextView btnCancelReply;

  @NonNull
  public final TextView btnCompleteReply;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnReplyDelete;

  @NonNull
  public final TextView btnShowReply;

  @NonNull
  public final TextView btnWriteReply;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final FrameLayout layoutAvater;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final FrameLayout layoutReply;

  @NonNull
  public final LinearLayout layoutWriteReply;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvUserName;

  /**
   * Backing value for getTalkItem, written by the subclass's setTalkItem.
   */
  protected TalkData talkItem;

  /**
   * Backing value for getUtil, written by the subclass's setUtil.
   */
  protected TodoHelper util;

  /**
   * Parameters follow the field order. Many share a type (six TextViews, four FrameLayouts), so a
   * subclass that swaps two of them still compiles but wires the wrong view to the field.
   */
  protected ReviewReplyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatar, FrameLayout avatarWriter, TextView btnCancelReply,
      TextView btnCompleteReply, ImageView btnMore, ImageView btnReplyDelete,
      TextView btnShowReply, TextView btnWriteReply, EditText editContent, FrameLayout layoutAvater,
      LinearLayout layoutItem, FrameLayout layoutReply, LinearLayout layoutWriteReply, View line,
      TextView title, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarWriter = avatarWriter;
    this.btnCancelReply = btnCancelReply;
    this.btnCompleteReply = btnCompleteReply;
    this.btnMore = btnMore;
    this.btnReplyDelete = btnReplyDelete;
    this.btnShowReply = btnShowReply;
    this.btnWriteReply = btnWriteReply;
    this.editContent = editContent;
    this.layoutAvater = layoutAvater;
    this.layoutItem = layoutItem;
    this.layoutReply = layoutReply;
    this.layoutWriteReply = layoutWriteReply;
    this.line = line;
    this.title = title;
    this.tvUserName = tvUserName;
  }

  /**
   * Binds an existing view from layout_review_reply_item using the default component.
   */
  public static ReviewReplyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, parent, _attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return the TalkData attribute value
   */
  @Nullable
  public TalkData getTalkItem() {
    return talkItem;
  }

  /**
   * Setter for TalkData
   * @param talkItem attribute value to set
   */
  public abstract void setTalkItem(@Nullable TalkData talkItem);

  /**
   * @return the TodoHelper attribute value
   */
  @Nullable
  public TodoHelper getUtil() {
    return util;
  }

  /**
   * Setter for TodoHelper
   * @param util attribute value to set
   */
  public abstract void setUtil(@Nullable TodoHelper util);

  @Deprecated
  public static ReviewReplyItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast holds only for a view inflated from layout_review_reply_item.
    return (ReviewReplyItemBinding) bind(_bindingComponent, view, R.layout.layout_review_reply_item);
  }

  @Deprecated
  @NonNull
  public static ReviewReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent, @Nullable Object _bindingComponent) {
    // The inflated root joins parent only when _attachToParent is true.
    return (ReviewReplyItemBinding) inflateInternal(inflater, R.layout.layout_review_reply_item, parent, _attachToParent, _bindingComponent);
  }

  @NonNull
  public static ReviewReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and without attaching; the caller must add the root itself.
    return (ReviewReplyItemBinding) inflateInternal(inflater, R.layout.layout_review_reply_item, null, false, _bindingComponent);
  }
}
