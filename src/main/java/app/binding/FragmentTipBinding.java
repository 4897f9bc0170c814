/*
 * Declares the RecyclerView field of fragment_tip and the movieList variable that subclasses bind
 * into it. setMovieList is abstract so the concrete binding can mark itself dirty when the list
 * changes, while getMovieList just returns the stored field. The inflate and bind overloads create
 * or wrap the fragment_tip view, with the shorter ones passing the default component.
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

import com.welvatia.gamora.R;

import java.util.List;
import app.talk2.TipVideoData;

/**
 * Holds the video list of fragment_tip and the movieList variable that fills it.
 */
public abstract class FragmentTipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected List<TipVideoData> mMovieList;

  protected FragmentTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * May be given null; the getter then returns null.
   */
  public abstract void setMovieList(@Nullable List<TipVideoData> movieList);

  @Nullable
  public List<TipVideoData> getMovieList() {
    return mMovieList;
  }

  @NonNull
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<FragmentTipBinding>inflateInternal(inflater, R.layout.fragment_tip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<FragmentTipBinding>inflateInternal(inflater, R.layout.fragment_tip, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_tip.
   */
  @NonNull
  public static FragmentTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTipBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<FragmentTipBinding>bind(component, view, R.layout.fragment_tip);
  }
}
