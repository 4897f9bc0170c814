/*
 * Binds layout_detail_review for DetailReviewBinding. Sixteen views are collected by id and passed
 * to the superclass. The single variable talkItem can be set by id 13 or through setTalkItem,
 * which only stores it. Because no dirty bit is ever set for it and executeBindings just clears
 * the flags, the stored review does not reach the views through this class.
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
 * Binding for layout_detail_review. Its views are found by id; the variables are only stored, the
 * adapter fills the views.
 */
public class ProductReviewBindingImpl extends DetailReviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps sixteen view ids to slots 1 to 16; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.avatar_evaluate, 2);
    sViewsWithIds.put(R.id.btn_like, 3);
    sViewsWithIds.put(R.id.btn_more, 4);
    sViewsWithIds.put(R.id.layout_imgs, 5);
    sViewsWithIds.put(R.id.tv_category, 6);
    sViewsWithIds.put(R.id.tv_evaluate_bad, 7);
    sViewsWithIds.put(R.id.tv_evaluate_good, 8);
    sViewsWithIds.put(R.id.tv_introduce, 9);
    sViewsWithIds.put(R.id.tv_like_cnt, 10);
    sViewsWithIds.put(R.id.tv_price_value, 11);
    sViewsWithIds.put(R.id.tv_product, 12);
    sViewsWithIds.put(R.id.tv_quality_value, 13);
    sViewsWithIds.put(R.id.tv_re_buy_value, 14);
    sViewsWithIds.put(R.id.tv_recommnd_msg, 15);
    sViewsWithIds.put(R.id.tv_user_name, 16);
  }

  @NonNull
  private final android.widget.LinearLayout root;

  /**
   * Starts fully dirty; invalidateAll in the constructor then sets 0x2.
   */
  private long mDirtyFlags = -1L;

  public ProductReviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: the root plus sixteen id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ProductReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 2 are FrameLayouts, slot 3 a TextView, slot 4 an ImageView and slot 5 a
    // LinearLayout, while slots 6 to 16 are TextViews. A cast that disagrees with the layout
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    // The root tag was needed only while mapBindings searched the tree.
    this.root.setTag(null);
    // Stores this binding on the root so bind on that view returns it.
    setRootTag(root);
    // Sets 0x2 and schedules the first pass.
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
        // 0x2 is the only bit set anywhere in this class.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    // Id 13 carries a ReviewData; any other type throws ClassCastException at the cast.
    if (13 == variableId) {
      setTalkItem((app.talk2.ReviewData) variable);
    }
    else {
      // Unknown ids return false and leave talkItem unchanged.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTalkItem(@Nullable app.talk2.ReviewData TalkItem) {
    // Stores the value only: no dirty bit, notification or rebind follows.
    this.mTalkItem = TalkItem;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the flag without reading talkItem or touching any view.
      mDirtyFlags = 0;
    }
  }
}
