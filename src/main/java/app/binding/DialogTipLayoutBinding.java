/*
 * Declares the typed fields for the pager, dot indicator and title row of dialog_tip_layout and
 * the static entry points that create a binding. Each inflate overload ends in inflateInternal
 * with that layout id, and each bind overload in ViewDataBinding.bind; the overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). Fields are set once in the constructor and
 * never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.welvatia.gamora.tip.view.CircleIndicator;

import com.welvatia.gamora.R;

/**
 * Holds the image pager of dialog_tip_layout, its dot indicator and the news title row.
 */
public abstract class DialogTipLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator layoutCircleIndicator;

  @NonNull
  public final LinearLayout layoutNewsTitle;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Subclasses pass the views they looked up; _localFieldCount is how many observable fields the
   * base class tracks.
   */
  protected DialogTipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator layoutCircleIndicator,
      LinearLayout layoutNewsTitle,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCircleIndicator = layoutCircleIndicator;
    this.layoutNewsTitle = layoutNewsTitle;
    this.viewpager = viewpager;
  }

  @NonNull
  public static DialogTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTipLayoutBinding>inflateInternal(inflater, R.layout.dialog_tip_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is returned detached, and its root layout attributes have no
    // parent to resolve against.
    return ViewDataBinding.<DialogTipLayoutBinding>inflateInternal(inflater, R.layout.dialog_tip_layout, null, false, component);
  }

  /**
   * Expects a view inflated from dialog_tip_layout.
   */
  @NonNull
  public static DialogTipLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTipLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<DialogTipLayoutBinding>bind(component, view, R.layout.dialog_tip_layout);
  }
}
