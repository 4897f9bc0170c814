package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.todo4.TodoViewModel;

import com.welvatia.gamora.R;

public abstract class AddTodoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRecommendAddTodo;

  @NonNull
  public final ImageView imgCategoryTypeBg;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView txtCategoryTypeTitle;

  @NonNull
  public final ListView viewListTodo;

  @Bindable
  protected TodoViewModel mAddVM;

  protected AddTodoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRecommendAddTodo, ImageView imgCategoryTypeBg, LinearLayout layoutItem,
      TextView txtCategoryTypeTitle, ListView viewListTodo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecommendAddTodo = btnRecommendAddTodo;
    this.imgCategoryTypeBg = imgCategoryTypeBg;
    this.layoutItem = layoutItem;
    this.txtCategoryTypeTitle = txtCategoryTypeTitle;
    this.viewListTodo = viewListTodo;
  }

  /**
   * Implementations must store the model and request a rebind; null is accepted.
   */
  public abstract void setAddVM(@Nullable TodoViewModel AddVM);

  @Nullable
  public TodoViewModel getAddVM() {
    return mAddVM;
  }

  /**
   * Pass the future parent as root so layout params are resolved; attachToRoot decides whether the
   * inflated view is added to it right away.
   */
  @NonNull
  public static AddTodoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static AddTodoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddTodoFragmentBinding>inflateInternal(inflater, R.layout.fragment_add_todo, root, attachToRoot, component);
  }

  @NonNull
  public static AddTodoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddTodoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddTodoFragmentBinding>inflateInternal(inflater, R.layout.fragment_add_todo, null, false, component);
  }

  /**
   * The view must come from fragment_add_todo, because the layout id is what selects this binding
   * type.
   */
  @NonNull
  public static AddTodoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddTodoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<AddTodoFragmentBinding>bind(component, view, R.layout.fragment_add_todo);
  }
}
