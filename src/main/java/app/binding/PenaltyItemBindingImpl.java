/*
 * Concrete binding for layout_penalty_item. Its constructor collects sixteen views through
 * mapBindings and passes them into PenaltyItemBinding, and its setters fill the util and
 * penaltyData fields. setVariable routes a numeric variable id to the matching setter and reports
 * whether the id was known. No expressions are evaluated, so executeBindings only clears
 * dirtyFlags, and values reach the views only through code that reads the fields or the public
 * view handles.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.todo2.TodoHelper;
import model.PenaltyData;

public class PenaltyItemBindingImpl extends PenaltyItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives the slot number for each tagged view. For example, R.id.tv_finish goes to slot 1 and the
   * constructor casts bindings[1] to TextView for tvFinish, so any change here must be mirrored
   * there.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_finish, 1);
    sViewsWithIds.put(R.id.btn_link_talk, 2);
    sViewsWithIds.put(R.id.tv_date, 3);
    sViewsWithIds.put(R.id.tv_user_name, 4);
    sViewsWithIds.put(R.id.tv_reason, 5);
    sViewsWithIds.put(R.id.tv_content, 6);
    sViewsWithIds.put(R.id.layout_point_shop, 7);
    sViewsWithIds.put(R.id.tv_address, 8);
    sViewsWithIds.put(R.id.tv_phone, 9);
    sViewsWithIds.put(R.id.tv_count, 10);
    sViewsWithIds.put(R.id.layout_admin_menu, 11);
    sViewsWithIds.put(R.id.layout_radio, 12);
    sViewsWithIds.put(R.id.radio_penalty_ok, 13);
    sViewsWithIds.put(R.id.radio_penalty_no, 14);
    sViewsWithIds.put(R.id.btn_penalty_finish, 15);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The value -1 reads as pending until invalidateAll assigns its own nonzero value.
   */
  private long dirtyFlags = -1;

  public PenaltyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 16 slots are the root LinearLayout in slot 0 plus the 15 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private PenaltyItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[15]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[7]
        , (RadioGroup) bindings[12]
        , (RadioButton) bindings[14]
        , (RadioButton) bindings[13]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[10]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[9]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets dirtyFlags and requests the first rebind.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Worked case: a variableId of 9 casts variable to PenaltyData and calls setPenaltyData. An id
    // outside 19 and 9, such as 5, leaves both fields unchanged and returns false. An object of
    // the wrong type for a known id throws ClassCastException.
    boolean variableSet = true;
    // 19: util, 9: penaltyData variable ids
    if (19 == variableId) {
      setUtil((TodoHelper) variable);
    }
    else if (9 == variableId) {
      setPenaltyData((PenaltyData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setUtil(@Nullable TodoHelper util) {
    this.mUtil = util;
  }
  @Override
  public void setPenaltyData(@Nullable PenaltyData penaltyData) {
    this.mPenaltyData = penaltyData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
