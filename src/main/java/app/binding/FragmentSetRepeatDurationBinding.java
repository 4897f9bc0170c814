package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

import app.todo4.TodoViewModel;

public abstract class FragmentSetRepeatDurationBinding extends ViewDataBinding {
  /**
   * No expression in FragmentSetRepeatDurationBindingImpl writes to the five addition buttons
   * (day, week, month, year, once); any state they show is set by whatever code holds this
   * binding.
   */
  @NonNull
  public final Button btnAdditionDay;

  @NonNull
  public final Button btnAdditionMonth;

  @NonNull
  public final Button btnAdditionOnce;

  @NonNull
  public final Button btnAdditionWeek;

  @NonNull
  public final Button btnAdditionYear;

  @NonNull
  public final FrameLayout btnCompleteModify;

  @NonNull
  public final FrameLayout btnModifyTodo;

  @NonNull
  public final ImageView btnRepeateValue;

  @NonNull
  public final ImageView btnStartDate;

  @NonNull
  public final EditText editRepeatDescription;

  /**
   * One of only two views whose content the concrete binding sets: it receives the selected
   * category's background image resource id, or 0 when no category is selected.
   */
  @NonNull
  public final ImageView imgCategoryTypeBg;

  @NonNull
  public final ImageView imgTodoIcon;

  @NonNull
  public final LinearLayout layoutDatePeriod;

  @NonNull
  public final LinearLayout layoutDescription;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final LinearLayout layoutRepeatValue;

  @NonNull
  public final LinearLayout layoutTodo;

  @NonNull
  public final LinearLayout layoutWeekPeriod;

  @NonNull
  public final FrameLayout nextBtn;

  @NonNull
  public final RecyclerView recyclerViewMember;

  /**
   * Receives the selected category's name from the concrete binding, or null when there is no view
   * model or no selected category.
   */
  @NonNull
  public final TextView txtCategoryTypeTitle;

  @NonNull
  public final TextView txtRepeatDate;

  @NonNull
  public final TextView txtRepeatMonthLastDay;

  @NonNull
  public final TextView txtRepeatStartDate;

  @NonNull
  public final TextView txtRepeatStartDateTitle;

  @NonNull
  public final TextView txtRepeatValue;

  @NonNull
  public final TextView txtRepeatWeek;

  @NonNull
  public final TextView txtTitleMsg;

  /**
   * Is an EditText, so its content can be edited and read back from this field.
   */
  @NonNull
  public final EditText txtTodoTitle;

  /**
   * The seven weekday views are held as separate fields, mapped to slots 21 (Sunday) through 27
   * (Saturday) in the concrete binding, so callers address each day by field rather than by index.
   */
  @NonNull
  public final TextView txtWeekFri;

  @NonNull
  public final TextView txtWeekMon;

  @NonNull
  public final TextView txtWeekSat;

  @NonNull
  public final TextView txtWeekSun;

  @NonNull
  public final TextView txtWeekThu;

  @NonNull
  public final TextView txtWeekTue;

  @NonNull
  public final TextView txtWeekWed;

  /**
   * Backing field for the addVM variable. It is null until setAddVM runs, and in that case the
   * concrete binding's executeBindings shows image id 0 and a null category name.
   */
  @Bindable
  protected TodoViewModel mAddVM;

  /**
   * Views arrive already cast by the subclass and are stored once in final fields;
   * _localFieldCount is the number of observables the subclass tracks, which is 1 in
   * FragmentSetRepeatDurationBindingImpl.
   */
  protected FragmentSetRepeatDurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAdditionDay, Button btnAdditionMonth, Button btnAdditionOnce,
      Button btnAdditionWeek, Button btnAdditionYear, FrameLayout btnCompleteModify,
      FrameLayout btnModifyTodo, ImageView btnRepeateValue, ImageView btnStartDate,
      EditText editRepeatDescription, ImageView imgCategoryTypeBg, ImageView imgTodoIcon,
      LinearLayout layoutDatePeriod, LinearLayout layoutDescription, LinearLayout layoutItem,
      LinearLayout layoutRepeatValue, LinearLayout layoutTodo, LinearLayout layoutWeekPeriod,
      FrameLayout nextBtn, RecyclerView recyclerViewMember, TextView txtCategoryTypeTitle,
      TextView txtRepeatDate, TextView txtRepeatMonthLastDay, TextView txtRepeatStartDate,
      TextView txtRepeatStartDateTitle, TextView txtRepeatValue, TextView txtRepeatWeek,
      TextView txtTitleMsg, EditText txtTodoTitle, TextView txtWeekFri, TextView txtWeekMon,
      TextView txtWeekSat, TextView txtWeekSun, TextView txtWeekThu, TextView txtWeekTue,
      TextView txtWeekWed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdditionDay = btnAdditionDay;
    this.btnAdditionMonth = btnAdditionMonth;
    this.btnAdditionOnce = btnAdditionOnce;
    this.btnAdditionWeek = btnAdditionWeek;
    this.btnAdditionYear = btnAdditionYear;
    this.btnCompleteModify = btnCompleteModify;
    this.btnModifyTodo = btnModifyTodo;
    this.btnRepeateValue = btnRepeateValue;
    this.btnStartDate = btnStartDate;
    this.editRepeatDescription = editRepeatDescription;
    this.imgCategoryTypeBg = imgCategoryTypeBg;
    this.imgTodoIcon = imgTodoIcon;
    this.layoutDatePeriod = layoutDatePeriod;
    this.layoutDescription = layoutDescription;
    this.layoutItem = layoutItem;
    this.layoutRepeatValue = layoutRepeatValue;
    this.layoutTodo = layoutTodo;
    this.layoutWeekPeriod = layoutWeekPeriod;
    this.nextBtn = nextBtn;
    this.recyclerViewMember = recyclerViewMember;
    this.txtCategoryTypeTitle = txtCategoryTypeTitle;
    this.txtRepeatDate = txtRepeatDate;
    this.txtRepeatMonthLastDay = txtRepeatMonthLastDay;
    this.txtRepeatStartDate = txtRepeatStartDate;
    this.txtRepeatStartDateTitle = txtRepeatStartDateTitle;
    this.txtRepeatValue = txtRepeatValue;
    this.txtRepeatWeek = txtRepeatWeek;
    this.txtTitleMsg = txtTitleMsg;
    this.txtTodoTitle = txtTodoTitle;
    this.txtWeekFri = txtWeekFri;
    this.txtWeekMon = txtWeekMon;
    this.txtWeekSat = txtWeekSat;
    this.txtWeekSun = txtWeekSun;
    this.txtWeekThu = txtWeekThu;
    this.txtWeekTue = txtWeekTue;
    this.txtWeekWed = txtWeekWed;
  }

  /**
   * In the concrete binding, setting a new model marks flag 0x2 and makes the next binding pass
   * re-read that model's selectedCategory.
   */
  public abstract void setAddVM(@Nullable TodoViewModel addVM);

  @Nullable
  public TodoViewModel getAddVM() {
    return mAddVM;
  }

  /**
   * With a non-null root and attachToRoot false, the view takes root's layout parameters but is
   * not added; with true it is added to root at once.
   */
  @NonNull
  public static FragmentSetRepeatDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static FragmentSetRepeatDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetRepeatDurationBinding>inflateInternal(inflater, R.layout.fragment_set_repeat_duration, root, attachToRoot, component);
  }

  /**
   * Behaves like the four-argument form called with a null root and attachToRoot false.
   */
  @NonNull
  public static FragmentSetRepeatDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static FragmentSetRepeatDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetRepeatDurationBinding>inflateInternal(inflater, R.layout.fragment_set_repeat_duration, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_set_repeat_duration; the result is cast to this
   * class.
   */
  public static FragmentSetRepeatDurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static FragmentSetRepeatDurationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSetRepeatDurationBinding)bind(component, view, R.layout.fragment_set_repeat_duration);
  }
}
