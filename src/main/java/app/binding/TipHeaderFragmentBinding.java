/*
 * Typed handle for fragment_tip_header, exposing eight LinearLayout buttons and two bindable
 * variables: an AppConstants instance in mDefine and a TipViewModel in mTipVM. The concrete
 * subclass implements setDefine and setTipVM and reads both fields when a button is clicked, so
 * both must be set before a click has any effect. Instances come from the static inflate and bind
 * factories, which pass the layout id to ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.todo2.AppConstants;
import talk.viewmodel.TipViewModel;

import com.welvatia.gamora.R;

public abstract class TipHeaderFragmentBinding extends ViewDataBinding {
  /**
   * The eight buttons arrive from the subclass in this fixed parameter order; swapping arguments
   * there would attach the wrong click handler to a button.
   */
  @NonNull
  public final LinearLayout btnVideoAppliance;

  @NonNull
  public final LinearLayout btnVideoArrange;

  @NonNull
  public final LinearLayout btnVideoBathroom;

  @NonNull
  public final LinearLayout btnVideoCleaning;

  @NonNull
  public final LinearLayout btnVideoKitchen;

  @NonNull
  public final LinearLayout btnVideoLaundary;

  @NonNull
  public final LinearLayout btnVideoMy;

  @NonNull
  public final LinearLayout btnVideoPollution;

  /**
   * Source of the category numbers handed to the view model on click; while it is null, every
   * click does nothing.
   */
  @Bindable
  protected AppConstants mDefine;

  /**
   * Receiver of gotoTipCategory; while it is null, clicks also do nothing.
   */
  @Bindable
  protected TipViewModel mTipVM;

  protected TipHeaderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnVideoAppliance, LinearLayout btnVideoArrange, LinearLayout btnVideoBathroom,
      LinearLayout btnVideoCleaning, LinearLayout btnVideoKitchen, LinearLayout btnVideoLaundary,
      LinearLayout btnVideoMy, LinearLayout btnVideoPollution) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVideoAppliance = btnVideoAppliance;
    this.btnVideoArrange = btnVideoArrange;
    this.btnVideoBathroom = btnVideoBathroom;
    this.btnVideoCleaning = btnVideoCleaning;
    this.btnVideoKitchen = btnVideoKitchen;
    this.btnVideoLaundary = btnVideoLaundary;
    this.btnVideoMy = btnVideoMy;
    this.btnVideoPollution = btnVideoPollution;
  }

  /**
   * The implementation records the value and reports property change 4.
   */
  public abstract void setDefine(@Nullable AppConstants Define);

  @Nullable
  public AppConstants getDefine() {
    return mDefine;
  }

  /**
   * The implementation records the model and reports property change 15.
   */
  public abstract void setTipVM(@Nullable TipViewModel TipVM);

  @Nullable
  public TipViewModel getTipVM() {
    return mTipVM;
  }

  /**
   * root supplies layout params; attachToRoot decides whether the view is added to it.
   */
  @NonNull
  public static TipHeaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TipHeaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TipHeaderFragmentBinding>inflateInternal(inflater, R.layout.fragment_tip_header, root, attachToRoot, component);
  }

  @NonNull
  public static TipHeaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TipHeaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TipHeaderFragmentBinding>inflateInternal(inflater, R.layout.fragment_tip_header, null, false, component);
  }

  @NonNull
  public static TipHeaderFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; uses the given component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static TipHeaderFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<TipHeaderFragmentBinding>bind(component, view, R.layout.fragment_tip_header);
  }
}
