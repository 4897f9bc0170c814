/*
 * Writes the selected category's name into categoryTitle and its background image ID into
 * imgCategoryTypeBg. dirtyFlags is a bitmask of what changed: setAddVM marks 0x4, a change to the
 * view model's selected-category LiveData marks 0x1 through onFieldChange, and invalidateAll sets
 * 0x8. requestRebind later runs executeBindings. That method snapshots and clears the mask under
 * the lock, and re-reads the view model only when a bit in 0xd is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.welvatia.gamora.R;

import java.util.List;

import app.todo3.TodoCategory;
import app.todo3.TodoItem;
import app.todo4.TodoViewModel;

public class ActivityRecommendAddBindingImpl extends ActivityRecommendAddBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view IDs to slots in the array that mapBindings fills. Slots 1 and 2 (the bound image and
   * title) and the root at 0 have no entry here and are found by binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btn_back, 3);
    sViewsWithIds.put(R.id.layout_category, 4);
    sViewsWithIds.put(R.id.btn_category_pre, 5);
    sViewsWithIds.put(R.id.btn_category_next, 6);
    sViewsWithIds.put(R.id.listview, 7);
    sViewsWithIds.put(R.id.btn_save_todo, 8);
  }

  private final LinearLayout rootLayout;

  /**
   * All bits are set until the constructor's invalidateAll narrows the mask to 0x8.
   */
  private long dirtyFlags = -1L;
  public ActivityRecommendAddBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityRecommendAddBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ListView) bindings[7]
        );
    this.categoryTitle.setTag(null);
    this.imgCategoryTypeBg.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Forces the first full bind, since 0x8 & 0xd = 0x8, which is nonzero.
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
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Any ID other than 16 or 1 returns false, telling the caller this layout has no such
      // variable.
      if (16 == variableId) {
        setTodoList((List<TodoItem>) variable);
      }
      else if (1 == variableId) {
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
    // Only fieldId 0 sets the category bit and returns true, so the base class schedules a rebind;
    // other IDs are ignored.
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
      dirtyFlags |= 0x4L;
    }
    // Listeners of variable 1 hear of the change before the rebind reads the new view model's
    // category.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setTodoList(List<TodoItem> TodoList) {
    // Only stores the list for getTodoList. executeBindings reads no list, so this sets no dirty
    // bit and requests no rebind.
    this.mTodoList = TodoList;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is copied and then zeroed under the lock. A change that lands mid-pass therefore
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueBackgroundImgID = 0;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueCategoryName = null;
    LiveData<TodoCategory> addVMSelectedCategory = null;
    TodoViewModel addVM = mAddVM;
    TodoCategory addVMSelectedCategoryGetValue = null;

    if ((dirtyFlags & 0xdL) != 0) {



        if (addVM != null) {
          addVMSelectedCategory = addVM.getSelectedCategory();
        }
        // Keeps local field 0 observing the current view model's LiveData, so its later updates
        // reach onFieldChange.
        updateLiveDataRegistration(0, addVMSelectedCategory);


        if (addVMSelectedCategory != null) {
          addVMSelectedCategoryGetValue = addVMSelectedCategory.getValue();
        }


        // With no view model, no LiveData or no value yet, the name stays null and the image ID
        // stays 0, and those defaults are still applied below.
        if (addVMSelectedCategoryGetValue != null) {
          androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueBackgroundImgID = addVMSelectedCategoryGetValue.getBackgroundImgID();
          androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueCategoryName = addVMSelectedCategoryGetValue.getCategoryName();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryTitle, androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueCategoryName);
      app.talk.ImageViewBindingKt.setImageViewResource(this.imgCategoryTypeBg, androidxDatabindingViewDataBindingSafeUnboxAddVMSelectedCategoryGetValueBackgroundImgID);
    }
  }
}
