package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.todo3.TodoCategory;
import app.todo4.TodoViewModel;
import app.talk.ImageViewBindingKt;

import com.welvatia.gamora.R;

public class AddTodoFragmentBindingImpl extends AddTodoFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Only views reached purely by id are listed here. Slots 1 and 2 go to the image and title,
    // which the constructor casts from bindings[1] and bindings[2] and whose tags it clears, so
    // these three start at 3 and mapBindings needs 6 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_item, 3);
    sViewsWithIds.put(R.id.btn_recommend_add_todo, 4);
    sViewsWithIds.put(R.id.view_list_todo, 5);
  }

  @NonNull
  private final FrameLayout root;

  private long mDirtyFlags = -1L;

  public AddTodoFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AddTodoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields: only selectedCategory, at id 0.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[1], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[2], (android.widget.ListView) bindings[5]);
    this.imgCategoryTypeBg.setTag(null);
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    this.txtCategoryTypeTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 means rebind everything, and it falls inside the 0x7 mask that executeBindings
        // tests.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    // Id 1 is the AddVM variable; any other id is left unset and reported as false.
    if (1 == variableId) {
      setAddVM((TodoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAddVM(@Nullable TodoViewModel AddVM) {
    this.mAddVM = AddVM;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Reports property 1 to observers of this binding before scheduling the rebind that reads the
    // new model.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSelectedCategory((MutableLiveData<TodoCategory>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSelectedCategory(MutableLiveData<TodoCategory> SelectedCategory, int fieldId) {
    // 0 stands for a change of any property of the observed object
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // Other field ids are ignored and leave the flags untouched.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing inside the lock means a change that arrives during the work below
      // sets fresh bits and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TodoViewModel addVM = mAddVM;
    int addVMSelectedCategoryBackgroundImgID = 0;
    LiveData<TodoCategory> addVMSelectedCategory = null;
    TodoCategory addVMSelectedCategoryGetValue = null;
    java.lang.String addVMSelectedCategoryCategoryName = null;

    // All three bits share this mask, so any change recomputes every value from scratch.
    if ((dirtyFlags & 0x7L) != 0) {

        if (addVM != null) {
          // read addVM.selectedCategory
          addVMSelectedCategory = addVM.getSelectedCategory();
        }
        // Re-registering on every pass keeps field 0 pointed at the LiveData of the model now set,
        // so replacing the model also moves the observation.
        updateLiveDataRegistration(0, addVMSelectedCategory);


        if (addVMSelectedCategory != null) {
          // read addVM.selectedCategory.getValue()
          addVMSelectedCategoryGetValue = addVMSelectedCategory.getValue();
        }


        // With no model, no LiveData or an empty value, the defaults stay (image id 0 and a null
        // name), and these are still written to the views below.
        if (addVMSelectedCategoryGetValue != null) {
          // read addVM.selectedCategory.getValue().getBackgroundImgID()
          addVMSelectedCategoryBackgroundImgID = addVMSelectedCategoryGetValue.getBackgroundImgID();
          // read addVM.selectedCategory.getValue().getCategoryName()
          addVMSelectedCategoryCategoryName = addVMSelectedCategoryGetValue.getCategoryName();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ImageViewBindingKt.setImageViewResource(this.imgCategoryTypeBg, addVMSelectedCategoryBackgroundImgID);
      TextViewBindingAdapter.setText(this.txtCategoryTypeTitle, addVMSelectedCategoryCategoryName);
    }
  }
}
