/*
 * Binds a TalkData item into a reply-item layout. regDate goes through TalkBindingKt.setDate into
 * one text view, and userName goes into two, tvWriterName and tvUserName. The constructor maps a
 * 19-slot view array, hands sixteen views to the superclass, keeps the root and two text views
 * itself, and calls invalidateAll so the first pass runs. setTalkItem sets bit 0x1 and requests a
 * rebind; setUtil only stores its argument. executeBindings takes and clears the dirty bits under
 * the lock, then writes all three views whenever bit 0x1 or bit 0x4 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public class ReviewItemBindingImpl extends LayoutReplyItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids without expressions fill slots 4–18. Slots 1–3 hold the text views that carry
    // expressions, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_item, 4);
    sViewsWithIds.put(R.id.layout_reply, 5);
    sViewsWithIds.put(R.id.layout_avater, 6);
    sViewsWithIds.put(R.id.avatar, 7);
    sViewsWithIds.put(R.id.title, 8);
    sViewsWithIds.put(R.id.btn_reply_delete, 9);
    sViewsWithIds.put(R.id.btn_more, 10);
    sViewsWithIds.put(R.id.btn_write_reply, 11);
    sViewsWithIds.put(R.id.line, 12);
    sViewsWithIds.put(R.id.btn_show_reply, 13);
    sViewsWithIds.put(R.id.layout_write_reply, 14);
    sViewsWithIds.put(R.id.avatar_writer, 15);
    sViewsWithIds.put(R.id.edit_content, 16);
    sViewsWithIds.put(R.id.btn_cancel_reply, 17);
    sViewsWithIds.put(R.id.btn_complete_reply, 18);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView tvRegDate;
  @NonNull
  private final TextView tvWriterName;

  /**
   * Every bit starts set, so the binding counts as pending before invalidateAll sets it to 0x4.
   */
  private long dirtyFlags = -1L;
  public ReviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 covers slots 0 through 18.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ReviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not the slot order. The last one,
    // bindings[1], becomes the superclass field tvUserName.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.EditText) bindings[16]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[14]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // These two text views are fields of this class only, filled from slots 2 and 3.
    this.tvRegDate = (android.widget.TextView) bindings[2];
    this.tvRegDate.setTag(null);
    this.tvWriterName = (android.widget.TextView) bindings[3];
    this.tvWriterName.setTag(null);
    // tvUserName is the superclass field built from bindings[1], and its tag is cleared like the
    // others.
    this.tvUserName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit. executeBindings tests mask 0x5, so this bit and the talkItem
        // bit 0x1 each trigger a rewrite.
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
    // 13 selects talkItem and 19 selects util. An unknown id returns false, so a caller can tell
    // that nothing was set.
    if (13 == variableId) {
      setTalkItem((app.talk2.TalkData) variable);
    }
    else if (19 == variableId) {
      setUtil((app.todo2.TodoHelper) variable);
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
      // OR keeps pending bits; for example, right after construction 0x4 | 0x1 gives 0x5.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setUtil(@Nullable app.todo2.TodoHelper Util) {
    // Stores the reference only, with no dirty bit, notification or rebind; executeBindings does
    // not read mUtil.
    this.mUtil = Util;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps a bit set by a concurrent setter for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    app.talk2.TalkData talkItem = mTalkItem;
    // These defaults remain when talkItem is null, so setDate receives 0 and both name views
    // receive null.
    long talkItemRegDate = 0;
    java.lang.String talkItemUserName = null;

    if ((dirtyFlags & 0x5L) != 0) {

        if (talkItem != null) {
          // read talkItem.regDate
          talkItemRegDate = talkItem.getRegDate();
          // read talkItem.userName
          talkItemUserName = talkItem.getUserName();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // The long regDate passes straight to TalkBindingKt.setDate, and the same userName string
      // fills both name views.
      app.talk.TalkBindingKt.setDate(this.tvRegDate, talkItemRegDate);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWriterName, talkItemUserName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, talkItemUserName);
    }
  }
}
// flag mapping
//  flag 0 (0x1L): talkItem
//  flag 2 (0x4L): null
