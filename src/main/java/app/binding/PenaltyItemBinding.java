package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.todo2.TodoHelper;
import model.PenaltyData;

/**
 * 재제 데이터 연결
 */

public abstract class PenaltyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLinkTalk;

  @NonNull
  public final TextView btnPenaltyFinish;

  @NonNull
  public final LinearLayout layoutAdminMenu;

  @NonNull
  public final LinearLayout layoutPointShop;

  /**
   * The RadioGroup and its two buttons are exposed separately, so callers can read state from the
   * group or from each button.
   */
  @NonNull
  public final RadioGroup layoutRadio;

  @NonNull
  public final RadioButton radioPenaltyNo;

  @NonNull
  public final RadioButton radioPenaltyOk;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvUserName;

  /**
   * Set by PenaltyItemBindingImpl.setUtil, which only stores the reference.
   */
  protected TodoHelper mUtil;

  protected PenaltyData mPenaltyData;

  /**
   * PenaltyItemBindingImpl supplies these from fixed array slots; for example, btnLinkTalk comes
   * from slot 2 and tvUserName from slot 4. The parameter order here must stay in step with that
   * call.
   */
  protected PenaltyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLinkTalk, TextView btnPenaltyFinish, LinearLayout layoutAdminMenu,
      LinearLayout layoutPointShop, RadioGroup layoutRadio, RadioButton radioPenaltyNo,
      RadioButton radioPenaltyOk, TextView tvAddress, TextView tvContent, TextView tvCount,
      TextView tvDate, TextView tvFinish, TextView tvPhone, TextView tvReason,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLinkTalk = btnLinkTalk;
    this.btnPenaltyFinish = btnPenaltyFinish;
    this.layoutAdminMenu = layoutAdminMenu;
    this.layoutPointShop = layoutPointShop;
    this.layoutRadio = layoutRadio;
    this.radioPenaltyNo = radioPenaltyNo;
    this.radioPenaltyOk = radioPenaltyOk;
    this.tvAddress = tvAddress;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvFinish = tvFinish;
    this.tvPhone = tvPhone;
    this.tvReason = tvReason;
    this.tvUserName = tvUserName;
  }

  public abstract void setUtil(@Nullable TodoHelper util);

  @Nullable
  public TodoHelper getUtil() {
    return mUtil;
  }

  /**
   * Implemented by the subclass; null is accepted.
   */
  public abstract void setPenaltyData(@Nullable PenaltyData penaltyData);

  @Nullable
  public PenaltyData getPenaltyData() {
    return mPenaltyData;
  }

  /**
   * One inflation creates the root view and all fifteen handles together.
   */
  @NonNull
  public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PenaltyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_penalty_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PenaltyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_penalty_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_penalty_item, such as a reused row.
   */
  public static PenaltyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PenaltyItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PenaltyItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_penalty_item);
  }
}
