/*
 * Declares seven TextView fields for layout_event_item along with the static factories. The
 * inflate overloads create the view through inflateInternal with layout_event_item; the bind
 * overloads wrap a view already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(); the ones taking a component are deprecated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

/**
 * Holds the views of one event row of layout_event_item; the adapter fills them.
 */
public abstract class LayoutEventItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLinkEvent;

  @NonNull
  public final TextView btnUserParticipateList;

  @NonNull
  public final TextView btnUserWinningList;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvEventType;

  /**
   * Subclasses pass the seven views in this fixed order; since all are TextViews, swapping two
   * arguments would compile but attach the wrong view to a field.
   */
  protected LayoutEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLinkEvent,
      TextView btnUserParticipateList,
      TextView btnUserWinningList,
      TextView tvDate,
      TextView tvDuration,
      TextView tvEventTitle,
      TextView tvEventType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLinkEvent = btnLinkEvent;
    this.btnUserParticipateList = btnUserParticipateList;
    this.btnUserWinningList = btnUserWinningList;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvEventTitle = tvEventTitle;
    this.tvEventType = tvEventType;
  }

  @NonNull
  public static LayoutEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false root only supplies its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEventItemBinding>inflateInternal(inflater, R.layout.layout_event_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout attributes of the root cannot be resolved against one.
    return ViewDataBinding.<LayoutEventItemBinding>inflateInternal(inflater, R.layout.layout_event_item, null, false, component);
  }

  /**
   * Expects a view inflated from layout_event_item.
   */
  @NonNull
  public static LayoutEventItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEventItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view by the layout_event_item id instead of inflating a
    // new one.
    return ViewDataBinding.<LayoutEventItemBinding>bind(component, view, R.layout.layout_event_item);
  }
}
