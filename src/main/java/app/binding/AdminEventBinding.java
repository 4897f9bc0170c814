/*
 * Holds typed references to a back-button frame and a RecyclerView from the admin event layout,
 * plus an event list for binding, and offers static ways to create the binding. Every inflate
 * overload ends in inflateInternal with R.layout.activity_admin_event. The overloads without a
 * component pass DataBindingUtil's default component, and bind does the same for an existing view.
 * Storing the list is left to subclasses through setEventList, while getEventList returns the
 * protected field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

import java.util.List;

import model.EventData;

public abstract class AdminEventBinding extends ViewDataBinding {
  public final FrameLayout btnBack;

  public final RecyclerView recyclerView;

  /**
   * Written by subclass implementations of setEventList; it stays null until one runs.
   */
  protected List<EventData> eventList;

  protected AdminEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnBack, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
  }

  public abstract void setEventList(List<EventData> eventList);

  public List<EventData> getEventList() {
    return eventList;
  }

  public static AdminEventBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AdminEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminEventBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root as well as sized by it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_admin_event, root, attachToRoot, component);
  }

  @Deprecated
  public static AdminEventBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the view is never attached, and no parent layout params are
    // applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_admin_event, null, false, component);
  }

  public static AdminEventBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminEventBinding bind(View view, Object component) {
    // Looks up or creates the binding for a view inflated from activity_admin_event and casts it
    // to this type.
    return (AdminEventBinding)bind(component, view, R.layout.activity_admin_event);
  }
}
