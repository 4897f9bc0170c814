package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;
import app.talk2.TalkData;
import app.todo2.TodoHelper;

public abstract class LayoutTalkItemBinding extends ViewDataBinding {
  public final FrameLayout avatar;

  public final LinearLayout layoutItem;

  public final TextView tvContent;

  public final TextView tvLikeCnt;

  public final TextView tvRegDate;

  public final TextView tvReplyCnt;

  public final TextView tvTalkType;

  public final TextView tvUserName;

  /**
   * Null until a subclass's setTalkItem stores a value; getTalkItem returns it unchanged.
   */
  protected TalkData talkItem;

  /**
   * Held for subclasses through setUtil and read back by getUtil; this base class does not use it.
   */
  protected TodoHelper util;

  protected LayoutTalkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatar, LinearLayout layoutItem, TextView tvContent, TextView tvLikeCnt,
      TextView tvRegDate, TextView tvReplyCnt, TextView tvTalkType, TextView tvUserName) {
    // The views are stored unchanged. Six parameters share the TextView type, so a subclass
    // passing them out of order still compiles but wires the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.layoutItem = layoutItem;
    this.tvContent = tvContent;
    this.tvLikeCnt = tvLikeCnt;
    this.tvRegDate = tvRegDate;
    this.tvReplyCnt = tvReplyCnt;
    this.tvTalkType = tvTalkType;
    this.tvUserName = tvUserName;
  }

  public abstract void setTalkItem(TalkData talkItem);

  public TalkData getTalkItem() {
    return talkItem;
  }

  public abstract void setUtil(TodoHelper util);

  public TodoHelper getUtil() {
    return util;
  }

  public static LayoutTalkItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutTalkItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTalkItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot controls whether the item is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_talk_item, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutTalkItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_talk_item, null, false, component);
  }

  public static LayoutTalkItemBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTalkItemBinding bind(View view, Object component) {
    // Casts the binding found for a layout_talk_item view to this type.
    return (LayoutTalkItemBinding)bind(component, view, R.layout.layout_talk_item);
  }
}
