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
import app.todo2.TodoHelper;

public abstract class ReviewItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final ImageView imgReviewThumb;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLikeCnt;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvRegDate;

  @NonNull
  public final TextView tvReplyCnt;

  @NonNull
  public final TextView tvUserName;

  /**
   * Marked as a bindable property. It stays null until a subclass setter assigns it, so
   * getReviewItem may return null.
   */
  @Bindable
  protected ReviewData mReviewItem;

  @Bindable
  protected TodoHelper mUtil;

  /**
   * Stores the views in parameter order. _localFieldCount passes unchanged to ViewDataBinding.
   */
  protected ReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatar, ImageView imgReviewThumb, LinearLayout layoutItem, TextView tvCategory,
      TextView tvLikeCnt, TextView tvProduct, TextView tvRegDate, TextView tvReplyCnt,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.imgReviewThumb = imgReviewThumb;
    this.layoutItem = layoutItem;
    this.tvCategory = tvCategory;
    this.tvLikeCnt = tvLikeCnt;
    this.tvProduct = tvProduct;
    this.tvRegDate = tvRegDate;
    this.tvReplyCnt = tvReplyCnt;
    this.tvUserName = tvUserName;
  }

  /**
   * Abstract so the concrete binding decides which dirty bit to raise and whether to request a
   * rebind.
   */
  public abstract void setReviewItem(@Nullable ReviewData reviewItem);

  @Nullable
  public ReviewData getReviewItem() {
    return mReviewItem;
  }

  /**
   * Same contract as setReviewItem; null is allowed.
   */
  public abstract void setUtil(@Nullable TodoHelper util);

  @Nullable
  public TodoHelper getUtil() {
    return mUtil;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the mapper's binding for layout_review_item is a ReviewItemBinding.
    return (ReviewItemBinding)inflateInternal(inflater, R.layout.layout_review_item, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds the returned root view to a container.
    return (ReviewItemBinding)inflateInternal(inflater, R.layout.layout_review_item, null, false, component);
  }

  /**
   * Wraps an existing view tree from layout_review_item without inflating it again.
   */
  public static ReviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReviewItemBinding)bind(component, view, R.layout.layout_review_item);
  }
}
