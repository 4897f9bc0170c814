/*
 * Abstract holder for two views of activity_splash: a LinearLayout and an ImageView, stored once
 * by the subclass constructor as public final fields. The static inflate and bind overloads
 * delegate to ViewDataBinding with the activity_splash layout id and return the binding the
 * library builds. The overloads without a component use DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

/**
 * Holds the update overlay of activity_splash and its animated loading image.
 */
public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutUpdating;

  @NonNull
  public final ImageView loadingImg;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks; both views
   * are stored unchecked.
   */
  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutUpdating,
      ImageView loadingImg) {
    // Must run first, so the base class holds the root before any field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutUpdating = layoutUpdating;
    this.loadingImg = loadingImg;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters; with true, the inflated view
    // is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the matching binding cast to
    // SplashBinding.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no parent layout parameters.
    return ViewDataBinding.<SplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  /**
   * Expects a view inflated from activity_splash.
   */
  @NonNull
  public static SplashBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds or reuses for the view.
    return ViewDataBinding.<SplashBinding>bind(component, view, R.layout.activity_splash);
  }
}
