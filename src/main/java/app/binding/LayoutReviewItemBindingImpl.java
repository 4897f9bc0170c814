/*
 * Binds the layout_review_item row for ReviewItemBinding. Nine views are collected by id and
 * handed to the superclass. Two variables, reviewItem and util, can be set by id through
 * setVariable or through their setters. The setters only store the value: they set no dirty bit
 * and request no rebind, and executeBindings just clears the flags, so the views are filled
 * elsewhere.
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
 * Binding for layout_review_item. Its views are found by id; the variables are only stored, the
 * adapter fills the views.
 */
public class LayoutReviewItemBindingImpl extends ReviewItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 9; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.img_review_thumb, 2);
    sViewsWithIds.put(R.id.layout_item, 3);
    sViewsWithIds.put(R.id.tv_category, 4);
    sViewsWithIds.put(R.id.tv_like_cnt, 5);
    sViewsWithIds.put(R.id.tv_product, 6);
    sViewsWithIds.put(R.id.tv_reg_date, 7);
    sViewsWithIds.put(R.id.tv_reply_cnt, 8);
    sViewsWithIds.put(R.id.tv_user_name, 9);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  /**
   * Starts fully dirty; the constructor's invalidateAll then narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public LayoutReviewItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root plus the nine id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LayoutReviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is a FrameLayout, slot 2 an ImageView and slot 3 a LinearLayout, while slots 4 to 9
    // are TextViews. Each cast must match the layout.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    // The root's tag served mapBindings only and is cleared here.
    this.root.setTag(null);
    setRootTag(root);
    // Sets 0x4 and schedules the first pass, which clears it.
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
        // 0x4 is the only bit this binding ever sets; neither setter sets any bit.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    if (12 == variableId) {
      setReviewItem((app.talk2.ReviewData) variable);
    }
    else if (19 == variableId) {
      setUtil((app.todo2.TodoHelper) variable);
    }
    else {
      // Unknown ids are reported with false so the caller knows nothing was stored.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReviewItem(@Nullable app.talk2.ReviewData ReviewItem) {
    // Only stores the value: no dirty bit, no notification and no rebind, so bound views do not
    // change because of this call.
    this.mReviewItem = ReviewItem;
  }

  @Override
  public void setUtil(@Nullable app.todo2.TodoHelper Util) {
    // Stored the same way as reviewItem, with no rebind.
    this.mUtil = Util;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so changes never mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the pending flag; neither stored variable is read.
      mDirtyFlags = 0;
    }
  }
}
