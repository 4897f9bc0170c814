package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.talk2.TalkData;
import app.todo2.TodoHelper;

public abstract class LayoutReplyItemBinding extends ViewDataBinding {
  public final FrameLayout avatar;

  public final FrameLayout avatarWriter;

  public final TextView btnCancelReply;

  public final TextView btnCompleteReply;

  public final ImageView btnMore;

  public final ImageView btnReplyDelete;

  public final TextView btnShowReply;

  public final TextView btnWriteReply;

  public final EditText editContent;

  public final FrameLayout layoutAvater;

  public final LinearLayout layoutItem;

  public final FrameLayout layoutReply;

  public final LinearLayout layoutWriteReply;

  /**
   * Declared as a plain View, so callers get no widget-specific methods on it without a cast.
   */
  public final View line;

  public final TextView title;

  public final TextView tvUserName;

  /**
   * Set through setTalkItem and read back by getTalkItem; it is null before the first set.
   */
  protected TalkData mTalkItem;

  /**
   * Likewise held for getUtil once setUtil has run.
   */
  protected TodoHelper mUtil;

  protected LayoutReplyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatar, FrameLayout avatarWriter, TextView btnCancelReply,
      TextView btnCompleteReply, ImageView btnMore, ImageView btnReplyDelete, TextView btnShowReply,
      TextView btnWriteReply, EditText editContent, FrameLayout layoutAvater,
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
   * Implementations store the item and decide which views are refreshed from it.
   */
  public abstract void setTalkItem(TalkData talkItem);

  public TalkData getTalkItem() {
    return mTalkItem;
  }

  public abstract void setUtil(TodoHelper util);

  public TodoHelper getUtil() {
    return mUtil;
  }

  public static LayoutReplyItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutReplyItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReplyItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the reply item layout under root, attached only if attachToRoot is true, and casts
    // the resulting binding.
    return (LayoutReplyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_replay_item, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutReplyItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and no attaching, so the caller receives a free-standing tree.
    return (LayoutReplyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_replay_item, null, false, component);
  }

  public static LayoutReplyItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReplyItemBinding bind(View view, Object component) {
    // Binds an existing view that was inflated from layout_replay_item.
    return (LayoutReplyItemBinding)bind(component, view, R.layout.layout_replay_item);
  }
}
