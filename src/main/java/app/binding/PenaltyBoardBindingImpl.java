package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import inquiry.Inquiry;
import app.todo2.TodoHelper;

public class PenaltyBoardBindingImpl extends LayoutQuestionItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each of the eight view IDs gets its own slot, 1 to 8, in the array that mapBindings fills;
   * slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_finish, 1);
    sViewsWithIds.put(R.id.tv_date, 2);
    sViewsWithIds.put(R.id.tv_user_name, 3);
    sViewsWithIds.put(R.id.tv_email, 4);
    sViewsWithIds.put(R.id.tv_content, 5);
    sViewsWithIds.put(R.id.tv_company_info, 6);
    sViewsWithIds.put(R.id.layout_admin_menu, 7);
    sViewsWithIds.put(R.id.btn_penalty_finish, 8);
  }

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;
  public PenaltyBoardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots hold the root plus the eight ID-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PenaltyBoardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields, so onFieldChange never has anything to handle.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[8]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Variables 19 and 2 are accepted; any other ID yields false.
      if (19 == variableId) {
        setUtil((TodoHelper) variable);
      }
      else if (2 == variableId) {
        setBoardData((Inquiry) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setBoardData(Inquiry BoardData) {
    this.mBoardData = BoardData;
  }

  @Override
  public void setUtil(TodoHelper Util) {
    this.mUtil = Util;
  }

  @Override
  protected void executeBindings() {
    // Resetting the mask is all a pass does, which lets hasPendingBindings report false
    // afterwards.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
