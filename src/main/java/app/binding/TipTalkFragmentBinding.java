/*
 * Typed handle for fragment_tip_talk, exposing its SwipeRefreshLayout and RecyclerView plus one
 * bindable variable, a list of TipnTalkData in mTalkList. setTalkList is left to a concrete
 * subclass, and getTalkList returns whatever was last set, possibly null. Instances come from the
 * static factories, which pass the layout id to ViewDataBinding's inflateInternal or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.talk2.TipnTalkData;

import com.welvatia.gamora.R;

import java.util.List;

public abstract class TipTalkFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected List<TipnTalkData> mTalkList;

  protected TipTalkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout layoutSwipeRefresh, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.recyclerView = recyclerView;
  }

  public abstract void setTalkList(@Nullable List<TipnTalkData> TalkList);

  @Nullable
  public List<TipnTalkData> getTalkList() {
    return mTalkList;
  }

  /**
   * root supplies layout params; attachToRoot decides whether the inflated view is added to it.
   */
  @NonNull
  public static TipTalkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TipTalkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TipTalkFragmentBinding>inflateInternal(inflater, R.layout.fragment_tip_talk, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static TipTalkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TipTalkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TipTalkFragmentBinding>inflateInternal(inflater, R.layout.fragment_tip_talk, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_tip_talk and uses the default binding component.
   */
  @NonNull
  public static TipTalkFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; takes the binding component explicitly.
   */
  @NonNull
  @Deprecated
  public static TipTalkFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<TipTalkFragmentBinding>bind(component, view, R.layout.fragment_tip_talk);
  }
}
