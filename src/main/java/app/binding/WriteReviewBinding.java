/*
 * Gives typed access to every view of the review-writing layout activity_write_review and holds a
 * UserProfile for binding. The views fall into groups: action controls; check rows for price,
 * quality and ReBuy, each a LinearLayout with matching ImageView and TextView fields; four text
 * inputs; and photo and policy containers. The constructor only stores the views it receives, and
 * subclasses implement setUserData to decide how the profile reaches the views. Static inflate and
 * bind methods create the binding, falling back to DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;
import app.keys.UserProfile;

public abstract class WriteReviewBinding extends ViewDataBinding {
  /**
   * Action controls are public final references set once by the constructor; callers read them
   * directly and never reassign them.
   */
  public final TextView btnAddPhoto;

  public final FrameLayout btnBack;

  public final TextView btnChoiceCateogry;

  public final TextView btnReviewPolicyAgree;

  public final TextView btnReviewPolicyDetail;

  public final TextView btnSubmit;

  /**
   * Price check rows use four suffixes: Enough, High, HighEnough and Low. The same four recur in
   * the imgCheckPrice and tvPrice fields below.
   */
  public final LinearLayout checkLayoutPriceEnough;

  public final LinearLayout checkLayoutPriceHigh;

  public final LinearLayout checkLayoutPriceHighEnough;

  public final LinearLayout checkLayoutPriceLow;

  /**
   * Quality rows use four suffixes: Good, NotGood, NotUseTooLong and Useful, repeated in the
   * matching image and label fields.
   */
  public final LinearLayout checkLayoutQualityGood;

  public final LinearLayout checkLayoutQualityNotGood;

  public final LinearLayout checkLayoutQualityNotUseTooLong;

  public final LinearLayout checkLayoutQualityUseful;

  /**
   * ReBuy rows use three suffixes: Always, No and Ok, again repeated in the imgCheckReBuy and
   * tvReBuy fields.
   */
  public final LinearLayout checkLayoutReBuyAlways;

  public final LinearLayout checkLayoutReBuyNo;

  public final LinearLayout checkLayoutReBuyOk;

  /**
   * A FrameLayout among the check views; unlike the rows it has no image or label field sharing
   * its suffix.
   */
  public final FrameLayout checkWriteTip;

  /**
   * Four text inputs exposed as plain EditText references; reading and checking their content
   * happens outside this class.
   */
  public final EditText editProductDetail;

  public final EditText editProductGood;

  public final EditText editProductName;

  public final EditText editProductUnsatified;

  /**
   * Eleven images, one per check row across the three groups (4 price + 4 quality + 3 ReBuy = 11).
   */
  public final ImageView imgCheckPriceEnough;

  public final ImageView imgCheckPriceHigh;

  public final ImageView imgCheckPriceHighEnough;

  public final ImageView imgCheckPriceLow;

  public final ImageView imgCheckQualityGood;

  public final ImageView imgCheckQualityNotGood;

  public final ImageView imgCheckQualityNotUseTooLong;

  public final ImageView imgCheckQualityUseful;

  public final ImageView imgCheckReBuyAlways;

  public final ImageView imgCheckReBuyNo;

  public final ImageView imgCheckReBuyOk;

  /**
   * Containers for the photo area and the policy agreement area.
   */
  public final LinearLayout layoutPhoto;

  public final LinearLayout layoutPolicyAgree;

  /**
   * Eleven labels that follow the images above one for one, in the same order and with the same
   * suffixes.
   */
  public final TextView tvPriceEnough;

  public final TextView tvPriceHigh;

  public final TextView tvPriceHighEnough;

  public final TextView tvPriceLow;

  public final TextView tvQualityGood;

  public final TextView tvQualityNotGood;

  public final TextView tvQualityNotUseTooLong;

  public final TextView tvQualityUseful;

  public final TextView tvReBuyAlways;

  public final TextView tvReBuyNo;

  public final TextView tvReBuyOk;

  /**
   * Null until a subclass's setUserData stores a value; getUserData returns it unchanged.
   */
  protected UserProfile userData;

  /**
   * Parameters follow the alphabetical order of the field names. Many share a type, so swapping
   * two TextView or LinearLayout arguments still compiles but wires the wrong views.
   */
  protected WriteReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddPhoto, FrameLayout btnBack, TextView btnChoiceCateogry,
      TextView btnReviewPolicyAgree, TextView btnReviewPolicyDetail, TextView btnSubmit,
      LinearLayout checkLayoutPriceEnough, LinearLayout checkLayoutPriceHigh,
      LinearLayout checkLayoutPriceHighEnough, LinearLayout checkLayoutPriceLow,
      LinearLayout checkLayoutQualityGood, LinearLayout checkLayoutQualityNotGood,
      LinearLayout checkLayoutQualityNotUseTooLong, LinearLayout checkLayoutQualityUseful,
      LinearLayout checkLayoutReBuyAlways, LinearLayout checkLayoutReBuyNo,
      LinearLayout checkLayoutReBuyOk, FrameLayout checkWriteTip, EditText editProductDetail,
      EditText editProductGood, EditText editProductName, EditText editProductUnsatified,
      ImageView imgCheckPriceEnough, ImageView imgCheckPriceHigh, ImageView imgCheckPriceHighEnough,
      ImageView imgCheckPriceLow, ImageView imgCheckQualityGood, ImageView imgCheckQualityNotGood,
      ImageView imgCheckQualityNotUseTooLong, ImageView imgCheckQualityUseful,
      ImageView imgCheckReBuyAlways, ImageView imgCheckReBuyNo, ImageView imgCheckReBuyOk,
      LinearLayout layoutPhoto, LinearLayout layoutPolicyAgree, TextView tvPriceEnough,
      TextView tvPriceHigh, TextView tvPriceHighEnough, TextView tvPriceLow, TextView tvQualityGood,
      TextView tvQualityNotGood, TextView tvQualityNotUseTooLong, TextView tvQualityUseful,
      TextView tvReBuyAlways, TextView tvReBuyNo, TextView tvReBuyOk) {
    // The superclass receives only the component, root and local field count; the view references
    // stay in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPhoto = btnAddPhoto;
    this.btnBack = btnBack;
    this.btnChoiceCateogry = btnChoiceCateogry;
    this.btnReviewPolicyAgree = btnReviewPolicyAgree;
    this.btnReviewPolicyDetail = btnReviewPolicyDetail;
    this.btnSubmit = btnSubmit;
    this.checkLayoutPriceEnough = checkLayoutPriceEnough;
    this.checkLayoutPriceHigh = checkLayoutPriceHigh;
    this.checkLayoutPriceHighEnough = checkLayoutPriceHighEnough;
    this.checkLayoutPriceLow = checkLayoutPriceLow;
    this.checkLayoutQualityGood = checkLayoutQualityGood;
    this.checkLayoutQualityNotGood = checkLayoutQualityNotGood;
    this.checkLayoutQualityNotUseTooLong = checkLayoutQualityNotUseTooLong;
    this.checkLayoutQualityUseful = checkLayoutQualityUseful;
    this.checkLayoutReBuyAlways = checkLayoutReBuyAlways;
    this.checkLayoutReBuyNo = checkLayoutReBuyNo;
    this.checkLayoutReBuyOk = checkLayoutReBuyOk;
    this.checkWriteTip = checkWriteTip;
    this.editProductDetail = editProductDetail;
    this.editProductGood = editProductGood;
    this.editProductName = editProductName;
    this.editProductUnsatified = editProductUnsatified;
    this.imgCheckPriceEnough = imgCheckPriceEnough;
    this.imgCheckPriceHigh = imgCheckPriceHigh;
    this.imgCheckPriceHighEnough = imgCheckPriceHighEnough;
    this.imgCheckPriceLow = imgCheckPriceLow;
    this.imgCheckQualityGood = imgCheckQualityGood;
    this.imgCheckQualityNotGood = imgCheckQualityNotGood;
    this.imgCheckQualityNotUseTooLong = imgCheckQualityNotUseTooLong;
    this.imgCheckQualityUseful = imgCheckQualityUseful;
    this.imgCheckReBuyAlways = imgCheckReBuyAlways;
    this.imgCheckReBuyNo = imgCheckReBuyNo;
    this.imgCheckReBuyOk = imgCheckReBuyOk;
    this.layoutPhoto = layoutPhoto;
    this.layoutPolicyAgree = layoutPolicyAgree;
    this.tvPriceEnough = tvPriceEnough;
    this.tvPriceHigh = tvPriceHigh;
    this.tvPriceHighEnough = tvPriceHighEnough;
    this.tvPriceLow = tvPriceLow;
    this.tvQualityGood = tvQualityGood;
    this.tvQualityNotGood = tvQualityNotGood;
    this.tvQualityNotUseTooLong = tvQualityNotUseTooLong;
    this.tvQualityUseful = tvQualityUseful;
    this.tvReBuyAlways = tvReBuyAlways;
    this.tvReBuyNo = tvReBuyNo;
    this.tvReBuyOk = tvReBuyOk;
  }

  public abstract void setUserData(UserProfile userData);

  public UserProfile getUserData() {
    return userData;
  }

  public static WriteReviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static WriteReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteReviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated layout is added to root or only takes its layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_write_review, root, attachToRoot, component);
  }

  @Deprecated
  public static WriteReviewBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent, leaving the caller to attach the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_write_review, null, false, component);
  }

  public static WriteReviewBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteReviewBinding bind(View view, Object component) {
    // Casts the binding found for an activity_write_review view to this type.
    return (WriteReviewBinding)bind(component, view, R.layout.activity_write_review);
  }
}
