/*
 * Declares typed fields for dialog_tutorial's cancel and skip views, dot indicator and pager, plus
 * the static ways to get a binding. The inflate overloads create the views through inflateInternal
 * with dialog_tutorial; the bind overloads wrap a view that is already inflated. The short
 * overloads differ only by passing DataBindingUtil.getDefaultComponent() as the component.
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
import androidx.viewpager.widget.ViewPager;
import com.welvatia.gamora.common.CircleIndicator;

import com.welvatia.gamora.R;

/**
 * Holds the tutorial pager of dialog_tutorial, its dot indicator and the two buttons.
 */
public abstract class DialogTutorialBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSkip;

  /**
   * This is the CircleIndicator type from the common package, distinct from the one
   * DialogTipLayoutBinding uses.
   */
  @NonNull
  public final CircleIndicator layoutCircleIndicator;

  @NonNull
  public final ViewPager viewpager;

  protected DialogTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      TextView btnSkip,
      CircleIndicator layoutCircleIndicator,
      ViewPager viewpager) {
    // Fields are assigned once here and are final, so the binding always refers to the views it
    // was built with.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSkip = btnSkip;
    this.layoutCircleIndicator = layoutCircleIndicator;
    this.viewpager = viewpager;
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<DialogTutorialBinding>inflateInternal(inflater, R.layout.dialog_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view comes back detached.
    return ViewDataBinding.<DialogTutorialBinding>inflateInternal(inflater, R.layout.dialog_tutorial, null, false, component);
  }

  /**
   * Expects a view inflated from dialog_tutorial.
   */
  @NonNull
  public static DialogTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view by the dialog_tutorial layout id; no new views are
    // created.
    return ViewDataBinding.<DialogTutorialBinding>bind(component, view, R.layout.dialog_tutorial);
  }
}
