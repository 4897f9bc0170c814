/*
 * Holds typed handles to the views of R.layout.fragment_daily_todo, six of them passed in by a
 * subclass constructor, and offers static factories that inflate or bind that layout. It declares
 * no bound variables or setters, so callers set up the views directly through the public fields.
 * Factories without a component argument use DataBindingUtil.getDefaultComponent() and forward to
 * the overloads that take one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

public abstract class FragmentZenraRexBinding extends ViewDataBinding {
  public final FrameLayout calendarNextButton;

  public final FrameLayout calendarPrevButton;

  public final LinearLayout emptyLayout;

  public final LinearLayout layoutFragmentTodo;

  public final RecyclerView recyclerView;

  public final TextView textDate;

  protected FragmentZenraRexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout calendarNextButton, FrameLayout calendarPrevButton, LinearLayout emptyLayout,
      LinearLayout layoutFragmentTodo, RecyclerView recyclerView, TextView textDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarNextButton = calendarNextButton;
    this.calendarPrevButton = calendarPrevButton;
    this.emptyLayout = emptyLayout;
    this.layoutFragmentTodo = layoutFragmentTodo;
    this.recyclerView = recyclerView;
    this.textDate = textDate;
  }

  public static FragmentZenraRexBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentZenraRexBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZenraRexBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_daily_todo under root, attaching it only when attachToRoot is true, and
    // casts the result to this type.
    return (FragmentZenraRexBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_daily_todo, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentZenraRexBinding inflate(LayoutInflater inflater,
      Object component) {
    // This overload inflates detached. No parent is given, so no parent layout parameters are
    // applied and the caller attaches the tree itself.
    return (FragmentZenraRexBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_daily_todo, null, false, component);
  }

  public static FragmentZenraRexBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZenraRexBinding bind(View view, Object component) {
    // Wraps an existing view of fragment_daily_todo instead of inflating a new one.
    return (FragmentZenraRexBinding)bind(component, view, R.layout.fragment_daily_todo);
  }
}
