/*
 * Shows a TipVideoData's video thumbnail and title in item_video_list_layout. mapBindings fills
 * six slots: the root at 0, the thumbnail and title at 1 and 2, and the views from viewsWithIds at
 * 3 to 5. setVideoItem sets bit 0x2 and invalidateAll sets 0x4. executeBindings acts when either
 * bit in 0x6 is set, reads the video under null checks and passes its thumbnail URL and title to
 * the binding adapters. setUtil only stores its value; it sets no flag and requests no rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.talk2.TipVideoData;
import app.todo2.TodoHelper;

public class VideoListItemBindingImpl extends VideoListItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Slot indices for views that have no expression; the private constructor reads them from 3, 4
    // and 5.
    viewsWithIds.put(R.id.layout_play, 3);
    viewsWithIds.put(R.id.duration, 4);
    viewsWithIds.put(R.id.btn_my_video, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  // Bit flags of bindings that still need to be executed
  private long dirtyFlags = -1L;

  public VideoListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots cover indices 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private VideoListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to match the base constructor: button 5, duration 4, play layout 3,
    // thumbnail 1, title 2.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.thumbnail.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The full-refresh bit 0x4 falls inside the 0x6 mask, so a full refresh redraws the
      // thumbnail and title.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 19 is the id for util and 20 the id for videoItem; 20 is also the id passed to
    // notifyPropertyChanged.
    if (19 == variableId) {
      setUtil((TodoHelper) variable);
    } else if (20 == variableId) {
      setVideoItem((TipVideoData) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUtil(@Nullable TodoHelper util) {
    // No expression in executeBindings reads util, so storing it needs no dirty bit or rebind.
    this.util = util;
  }

  @Override
  public void setVideoItem(@Nullable TipVideoData videoItem) {
    this.videoItem = videoItem;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Observers hear of the change first; requestRebind then schedules executeBindings.
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under one lock lets a concurrent setVideoItem set bits for
      // the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    app.talk2.TipVideoData videoItem = this.videoItem;
    java.lang.String videoItemVideoThumbUrl = null;
    java.lang.String videoItemVideoVideoTitle = null;
    video.VideoData videoItemVideo = null;

    if ((dirtyFlags & 0x6L) != 0) {
      // read videoItem.getVideo()
      videoItemVideo = (videoItem != null) ? videoItem.getVideo() : null;
    }
    if ((dirtyFlags & 0x6L) != 0 && videoItemVideo != null) {
      // read videoItem.getVideo().getVideoTitle()
      videoItemVideoVideoTitle = videoItemVideo.getVideoTitle();
      // read videoItem.getVideo().getThumbUrl()
      videoItemVideoThumbUrl = videoItemVideo.getThumbUrl();
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // For example, after setVideoItem(item) the flags are 0x2, and 0x2 & 0x6 is nonzero, so the
      // thumbnail gets the video's thumbUrl and the title its videoTitle. When there is no video,
      // null is passed to both adapters.
      app.talk.ImageViewBindingKt.setImageViewResource(this.thumbnail, videoItemVideoThumbUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, videoItemVideoVideoTitle);
    }
  }
}
