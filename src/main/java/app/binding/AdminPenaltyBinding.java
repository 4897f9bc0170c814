/*
 * Declares the back button, refresh layout and recycler view of activity_admin_penalty, plus the
 * penaltyList variable a subclass binds to them. Every static inflate and bind overload reaches
 * the data binding runtime with this layout id. Where no component is passed, they fill in
 * DataBindingUtil.getDefaultComponent(). setPenaltyList is left to the subclass, while
 * getPenaltyList returns the protected field the subclass stores into.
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
 * Holds the penalty list of activity_admin_penalty and the penaltyList variable that fills it.
 */
public abstract class AdminPenaltyBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected List<Object> mPenaltyList;

  /**
   * The views arrive already found in the inflated layout; _localFieldCount counts the observable
   * fields the binding watches.
   */
  protected AdminPenaltyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack,
      SwipeRefreshLayout layoutSwipeRefresh,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.recyclerView = recyclerView;
  }

  public abstract void setPenaltyList(@Nullable List<Object> penaltyList);

  @Nullable
  public List<Object> getPenaltyList() {
    return mPenaltyList;
  }

  @NonNull
  public static AdminPenaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminPenaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminPenaltyBinding>inflateInternal(inflater, R.layout.activity_admin_penalty, root, attachToRoot, component);
  }

  @NonNull
  public static AdminPenaltyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminPenaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminPenaltyBinding>inflateInternal(inflater, R.layout.activity_admin_penalty, null, false, component);
  }

  /**
   * Expects a view inflated from activity_admin_penalty.
   */
  @NonNull
  public static AdminPenaltyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminPenaltyBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from activity_admin_penalty instead of inflating a new
    // one.
    return ViewDataBinding.<AdminPenaltyBinding>bind(component, view, R.layout.activity_admin_penalty);
  }
}
