package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.todo2.TodoHelper;
import inquiry.Inquiry;

public abstract class LayoutQuestionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPenaltyFinish;

  /**
   * Declared as a FrameLayout here, while PenaltyItemBinding declares its layoutAdminMenu as a
   * LinearLayout. Code shared between the two items therefore cannot assume a single type.
   */
  @NonNull
  public final FrameLayout layoutAdminMenu;

  @NonNull
  public final TextView tvCompanyInfo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stays null until the subclass's setUtil runs.
   */
  protected TodoHelper mUtil;

  protected Inquiry mBoardData;

  /**
   * Each view argument is stored in the field of the same name, so the order must match what the
   * subclass passes.
   */
  protected LayoutQuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPenaltyFinish, FrameLayout layoutAdminMenu, TextView tvCompanyInfo,
      TextView tvContent, TextView tvDate, TextView tvEmail, TextView tvFinish,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPenaltyFinish = btnPenaltyFinish;
    this.layoutAdminMenu = layoutAdminMenu;
    this.tvCompanyInfo = tvCompanyInfo;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvEmail = tvEmail;
    this.tvFinish = tvFinish;
    this.tvUserName = tvUserName;
  }

  public abstract void setUtil(@Nullable TodoHelper util);

  @Nullable
  public TodoHelper getUtil() {
    return mUtil;
  }

  /**
   * Nullable, so a row can be bound with no Inquiry.
   */
  public abstract void setBoardData(@Nullable Inquiry boardData);

  @Nullable
  public Inquiry getBoardData() {
    return mBoardData;
  }

  /**
   * Passing a list's parent as root with attachToRoot false gives the inflated row that parent's
   * layout parameters without adding it.
   */
  @NonNull
  public static LayoutQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutQuestionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_question_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutQuestionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_question_item, null, false, component);
  }

  /**
   * The view must come from layout_question_item.
   */
  public static LayoutQuestionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutQuestionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutQuestionItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_question_item);
  }
}
