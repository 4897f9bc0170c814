/*
 * Holds typed references to the four identified views of an event user row and a bindable
 * EventData value. Static inflate and bind factories all resolve to the layout_event_user_item
 * resource through ViewDataBinding. A concrete subclass supplies the views through the constructor
 * and implements setEventData, and getEventData returns whatever that subclass last stored, or
 * null before anything is stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import model.EventData;

public abstract class LayoutEventUserItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnUserLayout;

  @NonNull
  public final ImageView imgCheckSelect;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvRegDate;

  /**
   * May be null, since setEventData accepts null and nothing in this class replaces it with a
   * default.
   */
  @Bindable
  protected EventData mEventData;

  /**
   * Each view is stored once in a final field; LayoutEventUserItemBindingImpl passes 0 as
   * _localFieldCount because it observes nothing.
   */
  protected LayoutEventUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnUserLayout, ImageView imgCheckSelect, TextView tvEmail, TextView tvRegDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUserLayout = btnUserLayout;
    this.imgCheckSelect = imgCheckSelect;
    this.tvEmail = tvEmail;
    this.tvRegDate = tvRegDate;
  }

  /**
   * Abstract so the concrete binding decides what a new value triggers; in
   * LayoutEventUserItemBindingImpl the value is only stored.
   */
  public abstract void setEventData(@Nullable EventData eventData);

  @Nullable
  public EventData getEventData() {
    return mEventData;
  }

  /**
   * Passing the list container as root with attachToRoot false gives the row that container's
   * layout parameters and leaves attaching the row to the caller.
   */
  @NonNull
  public static LayoutEventUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutEventUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEventUserItemBinding>inflateInternal(inflater, R.layout.layout_event_user_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row has no layout parameters from a container until it is
   * attached.
   */
  @NonNull
  public static LayoutEventUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutEventUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEventUserItemBinding>inflateInternal(inflater, R.layout.layout_event_user_item, null, false, component);
  }

  /**
   * Binds a view already inflated from layout_event_user_item rather than inflating a new row.
   */
  public static LayoutEventUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static LayoutEventUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEventUserItemBinding)bind(component, view, R.layout.layout_event_user_item);
  }
}
