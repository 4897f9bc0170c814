/*
 * Gives typed access to the FragmentContainerView in fragment_more and creates bindings for that
 * layout. Each inflate overload ends in inflateInternal with R.layout.fragment_more. The shorter
 * overloads supply DataBindingUtil's default component, and bind does the same for a view that
 * already exists. No variables are declared, so the binding carries only the container reference.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.welvatia.gamora.R;

public abstract class FragmentMoreBinding extends ViewDataBinding {
  /**
   * Host view for a fragment inside this layout, assigned once in the constructor.
   */
  public final FragmentContainerView layoutFragment;

  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView layoutFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFragment = layoutFragment;
  }

  public static FragmentMoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentMoreBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  public static FragmentMoreBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreBinding bind(View view, Object component) {
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
