/*
 * Declares the typed view handles and the boardList variable for the activity_admin_question
 * layout, plus the static entry points that create them. Every inflate and bind overload ends in
 * the data binding runtime with this layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass implements setBoardList, while getBoardList
 * reads the protected field that subclass stores into.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvatia.gamora.R;

import java.util.List;

/**
 * Holds the question list of activity_admin_question and the boardList variable that fills it.
 */
public abstract class ActivityAdminQuestionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected List<Object> mBoardList;

  /**
   * The view arguments come from the subclass, already found in the inflated layout;
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected ActivityAdminQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack,
      SwipeRefreshLayout layoutSwipeRefresh,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract, so the subclass decides what a change does; the implementation in this document
   * marks the list dirty and requests a rebind.
   */
  public abstract void setBoardList(@Nullable List<Object> boardList);

  @Nullable
  public List<Object> getBoardList() {
    return mBoardList;
  }

  /**
   * attachToRoot follows LayoutInflater: when true, the inflated root view is added to root.
   */
  @NonNull
  public static ActivityAdminQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminQuestionBinding>inflateInternal(inflater, R.layout.activity_admin_question, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdminQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminQuestionBinding>inflateInternal(inflater, R.layout.activity_admin_question, null, false, component);
  }

  /**
   * Expects a view inflated from activity_admin_question.
   */
  @NonNull
  public static ActivityAdminQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminQuestionBinding>bind(component, view, R.layout.activity_admin_question);
  }
}
