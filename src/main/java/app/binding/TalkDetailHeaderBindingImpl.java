/*
 * Binds one TalkData to the talk header: the item's image URL, registration date and user name go
 * into three views, while ten other views are only looked up by id and handed to the parent class
 * for other code to fill. setTalkItem or setVariable stores the item and sets a dirty bit,
 * requestRebind schedules executeBindings, and executeBindings takes and clears the bits under a
 * lock, then pushes the values into the views. mDirtyFlags is only read or written inside
 * synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

/**
 * Binding for layout_detail_talk_header: the talk's image, date and writer name; the adapter fills
 * the other views.
 */
public class TalkDetailHeaderBindingImpl extends TalkDetailHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 4 to 13 of the bindings array; slots 0 to 3 (root, image, date, name)
   * are found by their layout tags instead.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 4);
    sViewsWithIds.put(R.id.avatar_writer, 5);
    sViewsWithIds.put(R.id.btn_like, 6);
    sViewsWithIds.put(R.id.btn_more, 7);
    sViewsWithIds.put(R.id.btn_show_reply, 8);
    sViewsWithIds.put(R.id.btn_write_reply, 9);
    sViewsWithIds.put(R.id.edit_content, 10);
    sViewsWithIds.put(R.id.title, 11);
    sViewsWithIds.put(R.id.tv_content, 12);
    sViewsWithIds.put(R.id.tv_like_cnt, 13);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  @NonNull
  private final android.widget.TextView tvRegDate;

  @NonNull
  private final android.widget.TextView tvUserName;

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first pass; bit 0x1
   * means the item changed, bit 0x2 a full invalidate.
   */
  private long mDirtyFlags = -1L;

  public TalkDetailHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private TalkDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed fields; none are observed, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.EditText) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        );
    this.imgTalk.setTag(null);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    this.tvRegDate = (android.widget.TextView) bindings[2];
    this.tvRegDate.setTag(null);
    this.tvUserName = (android.widget.TextView) bindings[3];
    this.tvUserName.setTag(null);
    setRootTag(root);
    // Sets the invalidate bit and schedules a first pass, so the three views are bound even if no
    // item is ever set.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    // Any id other than 13 returns false, telling the caller this binding has no such variable.
    if (13 == variableId) {
      setTalkItem((app.talk2.TalkData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTalkItem(@Nullable app.talk2.TalkData TalkItem) {
    this.mTalkItem = TalkItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a setTalkItem arriving during this
      // pass sets a fresh bit and gets a pass of its own.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.talk2.TalkData talkItem = mTalkItem;
    long talkItemRegDate = 0;
    java.lang.String talkItemUserName = null;
    java.lang.String talkItemImgUrl = null;

    // Mask 0x3 covers both bits: after setTalkItem the flags are 0x1, after invalidateAll 0x2, and
    // either rebinds all three views.
    if ((dirtyFlags & 0x3L) != 0) {
      // With no item, the views get a null URL, a null name and a date of 0 instead of keeping old
      // values.
      if (talkItem != null) {
        talkItemRegDate = talkItem.getRegDate();
        talkItemUserName = talkItem.getUserName();
        talkItemImgUrl = talkItem.getImgUrl();
      }
      app.talk.ImageViewBindingKt.setImageViewResource(this.imgTalk, talkItemImgUrl);
      app.talk.TalkBindingKt.setDate(this.tvRegDate, talkItemRegDate);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, talkItemUserName);
    }
  }
}
