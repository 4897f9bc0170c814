/*
 * Declares typed view handles and bound variables for the activity_recommend_add layout, plus
 * static factories that inflate or bind that layout. A subclass passes each view into the
 * constructor. It must also implement setAddVM and setTodoList, whose values the getters read back
 * from the protected fields. Every factory without a component argument looks up
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one, and that
 * overload does the inflating or binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import java.util.List;

import app.todo3.TodoItem;
import app.todo4.TodoViewModel;

public abstract class ActivityRecommendAddBinding extends ViewDataBinding {
  public final FrameLayout btnBack;

  public final FrameLayout btnCategoryNext;

  public final FrameLayout btnCategoryPre;

  public final TextView btnSaveTodo;

  public final TextView categoryTitle;

  public final ImageView imgCategoryTypeBg;

  public final LinearLayout layoutCategory;

  public final ListView listview;

  /**
   * Read by getTodoList and assigned by the subclass's setTodoList. It stays null until that
   * setter runs.
   */
  protected List<TodoItem> mTodoList;

  /**
   * Read by getAddVM and set by the subclass's setAddVM, so it is null before the first call.
   */
  protected TodoViewModel mAddVM;

  protected ActivityRecommendAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, FrameLayout btnCategoryNext, FrameLayout btnCategoryPre,
      TextView btnSaveTodo, TextView categoryTitle, ImageView imgCategoryTypeBg,
      LinearLayout layoutCategory, ListView listview) {
    // The local field count tells the base class how many observable fields this binding may
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCategoryNext = btnCategoryNext;
    this.btnCategoryPre = btnCategoryPre;
    this.btnSaveTodo = btnSaveTodo;
    this.categoryTitle = categoryTitle;
    this.imgCategoryTypeBg = imgCategoryTypeBg;
    this.layoutCategory = layoutCategory;
    this.listview = listview;
  }

  public abstract void setAddVM(TodoViewModel addVM);

  public TodoViewModel getAddVM() {
    return mAddVM;
  }

  public abstract void setTodoList(List<TodoItem> todoList);

  public List<TodoItem> getTodoList() {
    return mTodoList;
  }

  public static ActivityRecommendAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRecommendAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecommendAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.activity_recommend_add under root and casts the result to this type.
    // attachToRoot decides whether the new tree is added to root.
    return (ActivityRecommendAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_recommend_add, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityRecommendAddBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent and attachToRoot false, the inflated tree comes back detached for the caller
    // to place.
    return (ActivityRecommendAddBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_recommend_add, null, false, component);
  }

  public static ActivityRecommendAddBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecommendAddBinding bind(View view, Object component) {
    // Binds a view already inflated from this layout instead of creating a new one.
    return (ActivityRecommendAddBinding)bind(component, view, R.layout.activity_recommend_add);
  }
}
