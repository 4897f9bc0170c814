package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.todo4.TodoViewModel;

public abstract class FragmentCompleteTodoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnAdditionTodo;

  @NonNull
  public final EditText editRepeatDescription;

  @NonNull
  public final ImageView imgCategoryTypeBg;

  @NonNull
  public final ImageView imgTodoIcon;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final LinearLayout layoutTodo;

  @NonNull
  public final TextView tvRepeatDate;

  @NonNull
  public final TextView txtCategoryTypeTitle;

  @NonNull
  public final TextView txtRepeatStartDateTitle;

  @NonNull
  public final TextView txtTodoTitle;

  /**
   * Backing field for addVM. It is protected so the subclass setter can store into it, and it
   * stays null until that setter runs.
   */
  protected TodoViewModel mAddVM;

  /**
   * Subclasses must pass the views in this parameter order. Swapping two views of the same type
   * would compile but attach each to the other's field.
   */
  protected FragmentCompleteTodoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnAdditionTodo, EditText editRepeatDescription, ImageView imgCategoryTypeBg,
      ImageView imgTodoIcon, LinearLayout layoutItem, LinearLayout layoutTodo, TextView tvRepeatDate,
      TextView txtCategoryTypeTitle, TextView txtRepeatStartDateTitle, TextView txtTodoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdditionTodo = btnAdditionTodo;
    this.editRepeatDescription = editRepeatDescription;
    this.imgCategoryTypeBg = imgCategoryTypeBg;
    this.imgTodoIcon = imgTodoIcon;
    this.layoutItem = layoutItem;
    this.layoutTodo = layoutTodo;
    this.tvRepeatDate = tvRepeatDate;
    this.txtCategoryTypeTitle = txtCategoryTypeTitle;
    this.txtRepeatStartDateTitle = txtRepeatStartDateTitle;
    this.txtTodoTitle = txtTodoTitle;
  }

  /**
   * Implemented by the concrete subclass; null is an allowed argument.
   */
  public abstract void setAddVM(@Nullable TodoViewModel addVM);

  @Nullable
  public TodoViewModel getAddVM() {
    return mAddVM;
  }

  /**
   * Inflates with the default component. With attachToRoot true, the new tree is added under root.
   */
  @NonNull
  public static FragmentCompleteTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompleteTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCompleteTodoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_complete_todo, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is not attached and the caller must place its root
   * view.
   */
  @NonNull
  public static FragmentCompleteTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompleteTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCompleteTodoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_complete_todo, null, false, component);
  }

  /**
   * Wraps an existing view tree that was inflated from fragment_complete_todo.
   */
  public static FragmentCompleteTodoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompleteTodoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCompleteTodoBinding)ViewDataBinding.bind(component, view, R.layout.fragment_complete_todo);
  }
}
