/*
 * Holds direct references to the add-plan dialog's views: one TextView button and five EditText
 * fields. Callers can read and write them without looking up ids. Instances come only from the
 * static factories. The inflate overloads build the tree from R.layout.dialog_add_plan, and bind
 * wraps a view already inflated from that layout. Both routes go through ViewDataBinding, which
 * creates the concrete subclass that fills these fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

public abstract class AddPlanDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddPlan;

  @NonNull
  public final EditText editBreakfast;

  @NonNull
  public final EditText editDinner;

  @NonNull
  public final EditText editLunch;

  @NonNull
  public final EditText editShopping;

  @NonNull
  public final EditText editSnack;

  /**
   * Takes each view already resolved by the subclass. _localFieldCount is handed unchanged to
   * ViewDataBinding, which sizes its observable-field tracking from it.
   */
  protected AddPlanDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddPlan, EditText editBreakfast, EditText editDinner, EditText editLunch,
      EditText editShopping, EditText editSnack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPlan = btnAddPlan;
    this.editBreakfast = editBreakfast;
    this.editDinner = editDinner;
    this.editLunch = editLunch;
    this.editShopping = editShopping;
    this.editSnack = editSnack;
  }

  @NonNull
  public static AddPlanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default binding component. With attachToRoot false, root only
    // provides layout params, and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddPlanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddPlanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_add_plan, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddPlanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root view gets no layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_add_plan, null, false, component);
  }

  public static AddPlanDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddPlanDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_add_plan. The library returns the
    // binding already tagged on the view or creates one for that layout.
    return (AddPlanDialogBinding)ViewDataBinding.bind(component, view, R.layout.dialog_add_plan);
  }
}
