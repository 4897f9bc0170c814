/*
 * Implements ActivityDetailReviewBinding with every view except the root and tvUserName found by
 * id, the recycler view included. Only userData takes part in rebinding: setUserData sets bit 0x2,
 * invalidateAll sets 0x4, and executeBindings clears the mask and writes the nickname when either
 * bit is set. talkList shares BR id 14 with the talk screen binding but takes DetailReviewData
 * entries.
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
 * Binding for activity_detail_review: userData's nickname goes to tvUserName. talkList is only
 * stored; the screen hands the replies to its adapter itself.
 */
public class ActivityDetailTalkNoListBindingImpl extends ActivityDetailReviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.btn_complete_reply, 3);
    sViewsWithIds.put(R.id.btn_del_talk, 4);
    sViewsWithIds.put(R.id.btn_login, 5);
    sViewsWithIds.put(R.id.btn_modity_talk, 6);
    sViewsWithIds.put(R.id.edit_content, 7);
    sViewsWithIds.put(R.id.layout_avatar, 8);
    sViewsWithIds.put(R.id.layout_login, 9);
    sViewsWithIds.put(R.id.layout_swipe_refresh, 10);
    sViewsWithIds.put(R.id.layout_write, 11);
    sViewsWithIds.put(R.id.layout_writer_btns, 12);
    // The recycler view is found by id here, so no binding tag is needed on it and no expression
    // writes to it.
    sViewsWithIds.put(R.id.recycler_view, 13);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  private long mDirtyFlags = -1L;

  public ActivityDetailTalkNoListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root, tvUserName at slot 1 and twelve id-mapped views in slots 2 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityDetailTalkNoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.TextView) bindings[1]
        );
    // Only tvUserName and the root are tagged views here, so only they drop their tags.
    this.tvUserName.setTag(null);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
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
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    // BR ids 14 and 18 are the same as in the talk screen binding; other ids return false.
    if (14 == variableId) {
      setTalkList((java.util.List<app.talk2.DetailReviewData>) variable);
    }
    else if (18 == variableId) {
      setUserData((app.keys.UserProfile) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTalkList(@Nullable java.util.List<app.talk2.DetailReviewData> TalkList) {
    // No dirty bit is set, nothing is notified and no rebind is requested. executeBindings never
    // reads the list, and getTalkList returns what was set.
    this.mTalkList = TalkList;
  }

  @Override
  public void setUserData(@Nullable app.keys.UserProfile UserData) {
    this.mUserData = UserData;
    synchronized(this) {
      // Same lock as executeBindings, so a change made during a pass is kept for the next one.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Stays null when userData is null, which clears tvUserName.
    java.lang.String userDataNickName = null;
    app.keys.UserProfile userData = mUserData;

    // Matches bit 0x2 or 0x4; e.g. the constructor leaves the mask at 0x4, and 0x4 & 0x6 is
    // nonzero. So the first pass writes the nickname, or null text if no user is set yet.
    if ((dirtyFlags & 0x6L) != 0) {
      if (userData != null) {
        userDataNickName = userData.getNickName();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userDataNickName);
    }
  }
}
