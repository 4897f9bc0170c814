/*
 * Declares handles for the two views of fragment_tip_video, a TextView and a RecyclerView. It also
 * declares two bindable variables, a TipViewModel and a list of TipVideoData, and the static
 * inflate and bind entry points for the layout. Each variable has an abstract setter left to a
 * concrete subclass, and a getter that returns the protected backing field. Every inflate and bind
 * overload ends in the data binding library with R.layout.fragment_tip_video.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welvatia.gamora.R;

import java.util.List;

import app.talk2.TipVideoData;
import talk.viewmodel.TipViewModel;

public abstract class FragmentTipVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both backing fields start as null and change only through the subclass setters.
   */
  protected TipViewModel mTipVM;

  protected List<TipVideoData> mMovieList;

  protected FragmentTipVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setTipVM(@Nullable TipViewModel tipVM);

  @Nullable
  public TipViewModel getTipVM() {
    return mTipVM;
  }

  /**
   * Takes a nullable list, so callers can pass null in place of a list.
   */
  public abstract void setMovieList(@Nullable List<TipVideoData> movieList);

  @Nullable
  public List<TipVideoData> getMovieList() {
    return mMovieList;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static FragmentTipVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTipVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTipVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tip_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTipVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTipVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentTipVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tip_video, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_tip_video.
   */
  public static FragmentTipVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTipVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTipVideoBinding)ViewDataBinding.bind(component, view, R.layout.fragment_tip_video);
  }
}
