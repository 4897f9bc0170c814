/*
 * Exposes the views of a review detail layout, with one bindable value, a ReviewData held in
 * mTalkItem. These views are two avatar frames, a like button and count, a more ImageView, an
 * image container, and labels for category, evaluations, product, price, quality, re-buy value,
 * recommendation message and user name. The item changes only through the abstract setTalkItem
 * implemented by the concrete subclass. getTalkItem returns the last value stored, or null before
 * any set. Instances come from the inflate overloads on R.layout.layout_detail_review or from bind
 * on an existing view of it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.talk2.ReviewData;

public abstract class DetailReviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final FrameLayout avatarEvaluate;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final ImageView btnMore;

  /**
   * A LinearLayout container for images. Its children are not created here, so code outside the
   * binding must fill it.
   */
  @NonNull
  public final LinearLayout layoutImgs;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvEvaluateBad;

  @NonNull
  public final TextView tvEvaluateGood;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvLikeCnt;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvQualityValue;

  @NonNull
  public final TextView tvReBuyValue;

  @NonNull
  public final TextView tvRecommndMsg;

  @NonNull
  public final TextView tvUserName;

  @Bindable
  protected ReviewData mTalkItem;

  /**
   * Sixteen views are passed in field order. Twelve of them are TextViews, so a misordered
   * argument compiles and lands on the wrong label.
   */
  protected DetailReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatar, FrameLayout avatarEvaluate, TextView btnLike, ImageView btnMore,
      LinearLayout layoutImgs, TextView tvCategory, TextView tvEvaluateBad,
      TextView tvEvaluateGood, TextView tvIntroduce, TextView tvLikeCnt, TextView tvPriceValue,
      TextView tvProduct, TextView tvQualityValue, TextView tvReBuyValue, TextView tvRecommndMsg,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarEvaluate = avatarEvaluate;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.layoutImgs = layoutImgs;
    this.tvCategory = tvCategory;
    this.tvEvaluateBad = tvEvaluateBad;
    this.tvEvaluateGood = tvEvaluateGood;
    this.tvIntroduce = tvIntroduce;
    this.tvLikeCnt = tvLikeCnt;
    this.tvPriceValue = tvPriceValue;
    this.tvProduct = tvProduct;
    this.tvQualityValue = tvQualityValue;
    this.tvReBuyValue = tvReBuyValue;
    this.tvRecommndMsg = tvRecommndMsg;
    this.tvUserName = tvUserName;
  }

  /**
   * Null is permitted by the annotation. Whatever the subclass does with the item on rebind is not
   * defined in this class.
   */
  public abstract void setTalkItem(@Nullable ReviewData talkItem);

  /**
   * Returns the stored reference itself. Changing the returned ReviewData does not mark anything
   * dirty or trigger a rebind.
   */
  @Nullable
  public ReviewData getTalkItem() {
    return mTalkItem;
  }

  @NonNull
  public static DetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form. With attachToRoot false, the caller must add the returned root to a
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_detail_review, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, passing an explicit component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_detail_review, null, false, component);
  }

  public static DetailReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view of layout_detail_review. A binding already tagged on that
    // view is returned.
    return (DetailReviewBinding)ViewDataBinding.bind(component, view, R.layout.layout_detail_review);
  }
}
