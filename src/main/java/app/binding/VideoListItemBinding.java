package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.todo2.TodoHelper;
import app.talk2.TipVideoData;

public abstract class VideoListItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btnMyVideo;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout layoutPlay;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Backing value for getUtil, written by the subclass's setUtil.
   */
  protected TodoHelper util;

  /**
   * Backing value for getVideoItem; the subclass's setVideoItem writes it and schedules the rebind
   * that displays it.
   */
  protected TipVideoData videoItem;

  /**
   * Parameters follow the field order; two ImageViews and two TextViews share types, so swapping a
   * pair still compiles but connects the wrong view.
   */
  protected VideoListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMyVideo, TextView duration, LinearLayout layoutPlay, ImageView thumbnail,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMyVideo = btnMyVideo;
    this.duration = duration;
    this.layoutPlay = layoutPlay;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  public static VideoListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent) {
    return inflate(inflater, parent, _attachToParent, DataBindingUtil.getDefaultComponent());
  }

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

  /**
   * @return the TipVideoData attribute value
   */
  @Nullable
  public TipVideoData getVideoItem() {
    return videoItem;
  }

  /**
   * Setter for TipVideoData
   * @param videoItem attribute value to set
   */
  public abstract void setVideoItem(@Nullable TipVideoData videoItem);

  @Deprecated
  public static VideoListItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast depends on the view coming from item_video_list_layout.
    return (VideoListItemBinding) bind(_bindingComponent, view, R.layout.item_video_list_layout);
  }

  @Deprecated
  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean _attachToParent, @Nullable Object _bindingComponent) {
    // The root is added to parent only when _attachToParent is true.
    return (VideoListItemBinding) inflateInternal(inflater, R.layout.item_video_list_layout, parent, _attachToParent, _bindingComponent);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Returns a root with no parent that is not attached.
    return (VideoListItemBinding) inflateInternal(inflater, R.layout.item_video_list_layout, null, false, _bindingComponent);
  }
}
