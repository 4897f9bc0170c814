/*
 * Writes the selected category's background image ID into imgCategoryTypeBg and its name into
 * txtCategoryTypeTitle. dirtyFlags tracks three causes: 0x1 when the view model's
 * selected-category LiveData changes, 0x2 when setAddVM runs, and 0x4 from invalidateAll. The bind
 * mask 0x7 covers all three, so any of them makes executeBindings re-read the chain from view
 * model to LiveData to value. The LiveData is observed as local field 0, so its updates come back
 * through onFieldChange.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.welvatia.gamora.R;

import app.todo3.TodoCategory;
import app.todo4.TodoViewModel;

public class RepeatTodoBindingImpl extends FragmentCompleteTodoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps eight view IDs to slots 3 to 10. Slots 1 and 2 (the bound image and title) and the root
   * at 0 are located by binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layout_item, 3);
    sViewsWithIds.put(R.id.layout_todo, 4);
    sViewsWithIds.put(R.id.img_todo_icon, 5);
    sViewsWithIds.put(R.id.txt_todo_title, 6);
    sViewsWithIds.put(R.id.tv_repeat_date, 7);
    sViewsWithIds.put(R.id.txt_repeat_start_date_title, 8);
    sViewsWithIds.put(R.id.edit_repeat_description, 9);
    sViewsWithIds.put(R.id.btn_addition_todo, 10);
  }

  private final FrameLayout rootLayout;

  /**
   * Fully dirty until the constructor's invalidateAll sets the mask to 4.
   */
  private long dirtyFlags = -1L;
  public RepeatTodoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private RepeatTodoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The one local field is reserved for the selected-category LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.EditText) bindings[9]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        );
    this.imgCategoryTypeBg.setTag(null);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.txtCategoryTypeTitle.setTag(null);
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
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Only variable 1 is accepted; any other ID returns false.
      if (1 == variableId) {
        setAddVM((TodoViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSelectedCategoryChanged((androidx.lifecycle.MutableLiveData<TodoCategory>) object, fieldId);
    }
    return false;
  }
  private boolean onSelectedCategoryChanged(androidx.lifecycle.MutableLiveData<TodoCategory> SelectedCategory, int fieldId) {
    // A fieldId of 0 sets the category bit and returns true, so the base class schedules a rebind;
    // any other ID is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setAddVM(TodoViewModel AddVM) {
    this.mAddVM = AddVM;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Notifies listeners of variable 1, then requests the rebind that re-reads the new view
    // model's category.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Snapshot and clear happen under one lock. A change arriving mid-pass therefore sets new
      // bits and produces another pass rather than being dropped.
      this.dirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueBackgroundImgID = 0;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueCategoryName = null;
    LiveData<TodoCategory> addVMSelectedCategory = null;
    TodoViewModel addVM = mAddVM;
    TodoCategory addVMSelectedCategoryGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (addVM != null) {
          addVMSelectedCategory = addVM.getSelectedCategory();
        }
        // Moves the observation of local field 0 to the current view model's LiveData; with no
        // view model it is given null.
        updateLiveDataRegistration(0, addVMSelectedCategory);


        if (addVMSelectedCategory != null) {
          addVMSelectedCategoryGetValue = addVMSelectedCategory.getValue();
        }


        // If any link is missing, the image ID stays 0 and the title stays null, and both defaults
        // are still applied below. Example: after invalidateAll with no view model, dirtyFlags is
        // 4, and 4 & 7 = 4, so the pass runs with those defaults.
        if (addVMSelectedCategoryGetValue != null) {
          androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueBackgroundImgID = addVMSelectedCategoryGetValue.getBackgroundImgID();
          androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueCategoryName = addVMSelectedCategoryGetValue.getCategoryName();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      app.talk.ImageViewBindingKt.setImageViewResource(this.imgCategoryTypeBg, androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueBackgroundImgID);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategoryTypeTitle, androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueCategoryName);
    }
  }
}
