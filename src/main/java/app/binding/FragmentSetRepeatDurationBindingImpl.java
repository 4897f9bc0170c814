/*
 * Keeps the category header of the repeat-duration layout in step with the view model's selected
 * category. The constructor maps 37 view slots, passes them to the parent constructor and calls
 * invalidateAll so the first frame is bound. Changes arrive in two ways: setAddVM marks flag 0x2,
 * and a change in the observed selectedCategory LiveData marks flag 0x1 through onFieldChange, so
 * the framework schedules executeBindings. That method clears the flags under the object lock and
 * walks from addVM to the selected category, checking for null at each step. It then re-registers
 * the LiveData observer and writes the category's image and name into two views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.talk.ImageViewBindingKt;
import app.todo3.TodoCategory;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.todo4.TodoViewModel;

public class FragmentSetRepeatDurationBindingImpl extends FragmentSetRepeatDurationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0, 1 and 2 are absent because
        // those views (the root FrameLayout, imgCategoryTypeBg and txtCategoryTypeTitle) carry
        // binding expressions and are found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title_msg, 3);
        sViewsWithIds.put(R.id.layout_item, 4);
        sViewsWithIds.put(R.id.layout_todo, 5);
        sViewsWithIds.put(R.id.img_todo_icon, 6);
        sViewsWithIds.put(R.id.txt_todo_title, 7);
        sViewsWithIds.put(R.id.btn_modify_todo, 8);
        sViewsWithIds.put(R.id.txt_repeat_start_date_title, 9);
        sViewsWithIds.put(R.id.txt_repeat_start_date, 10);
        sViewsWithIds.put(R.id.btn_start_date, 11);
        sViewsWithIds.put(R.id.btn_addition_day, 12);
        sViewsWithIds.put(R.id.btn_addition_week, 13);
        sViewsWithIds.put(R.id.btn_addition_month, 14);
        sViewsWithIds.put(R.id.btn_addition_year, 15);
        sViewsWithIds.put(R.id.btn_addition_once, 16);
        sViewsWithIds.put(R.id.layout_repeat_value, 17);
        sViewsWithIds.put(R.id.txt_repeat_value, 18);
        sViewsWithIds.put(R.id.btn_repeate_value, 19);
        sViewsWithIds.put(R.id.layout_week_period, 20);
        sViewsWithIds.put(R.id.txt_week_sun, 21);
        sViewsWithIds.put(R.id.txt_week_mon, 22);
        sViewsWithIds.put(R.id.txt_week_tue, 23);
        sViewsWithIds.put(R.id.txt_week_wed, 24);
        sViewsWithIds.put(R.id.txt_week_thu, 25);
        sViewsWithIds.put(R.id.txt_week_fri, 26);
        sViewsWithIds.put(R.id.txt_week_sat, 27);
        sViewsWithIds.put(R.id.layout_date_period, 28);
        sViewsWithIds.put(R.id.txt_repeat_date, 29);
        sViewsWithIds.put(R.id.txt_repeat_week, 30);
        sViewsWithIds.put(R.id.txt_repeat_month_last_day, 31);
        sViewsWithIds.put(R.id.recycler_view_member, 32);
        sViewsWithIds.put(R.id.layout_description, 33);
        sViewsWithIds.put(R.id.edit_repeat_description, 34);
        sViewsWithIds.put(R.id.btn_complete_modify, 35);
        sViewsWithIds.put(R.id.next_btn, 36);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentSetRepeatDurationBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is one more than the highest slot, 36 for next_btn, so mapBindings returns an array
        // indexed 0 to 36.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentSetRepeatDurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because one observable, the selectedCategory LiveData,
        // is tracked at local field id 0. The array slots are cast in the order of the parent
        // constructor's parameters, not in slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[34]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Resets the tags that mapBindings used to locate these bound views, now that the views
        // are stored in fields.
        this.imgCategoryTypeBg.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtCategoryTypeTitle.setTag(null);
        // Links the root view back to this binding, so a later lookup of the binding for that view
        // finds this object.
        setRootTag(root);
        // Replaces the flags with 0x4 and requests a rebind, so executeBindings runs once before
        // any variable is set. With addVM still null, the views get image id 0 and a null name.
        invalidateAll();
    }

    /**
     * Reports true while any flag set by invalidateAll, setAddVM or a LiveData change has not yet
     * been cleared by executeBindings; it reads under the same lock the writers use.
     */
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A flag set while the views are being
        // written is therefore kept for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addVMSelectedCategoryCategoryName = null;
        TodoViewModel addVM = mAddVM;
        androidx.lifecycle.MutableLiveData<TodoCategory> addVMSelectedCategory = null;
        TodoCategory addVMSelectedCategoryValue = null;
        int addVMSelectedCategoryBackgroundImgID = 0;

        // 0x7 covers all three flags, so a LiveData change (0x1), a new view model (0x2) or
        // invalidateAll (0x4) each lead to the same reads; for example, setAddVM alone gives 0x2 &
        // 0x7 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {


            if (addVM != null) {
                // read addVM.selectedCategory
                addVMSelectedCategory = addVM.getSelectedCategory();
            }
            // Runs even when addVM is null, so local field 0 points at the current LiveData or at
            // nothing, and a LiveData from a replaced view model no longer triggers rebinds.
            updateLiveDataRegistration(0, addVMSelectedCategory);


            if (addVMSelectedCategory != null) {
                // read addVM.selectedCategory.getValue()
                addVMSelectedCategoryValue = addVMSelectedCategory.getValue();
            }


            // When the LiveData holds no category, the defaults stay in place: background id 0 and
            // a null category name.
            if (addVMSelectedCategoryValue != null) {
                // read addVM.selectedCategory.getValue().backgroundImgID
                addVMSelectedCategoryBackgroundImgID = addVMSelectedCategoryValue.getBackgroundImgID();
                // read addVM.selectedCategory.getValue().categoryName
                addVMSelectedCategoryCategoryName = addVMSelectedCategoryValue.getCategoryName();
            }
        }
        // Uses the same mask as the reads, so the views receive the values computed above,
        // including the defaults, only on a pass where those reads ran.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingKt.setImageViewResource(this.imgCategoryTypeBg, addVMSelectedCategoryBackgroundImgID);
            TextViewBindingAdapter.setText(this.txtCategoryTypeTitle, addVMSelectedCategoryCategoryName);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the flags; any pending 0x1 or 0x2 is replaced by the single
            // 0x4 bit, which executeBindings treats the same way.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addVM.selectedCategory
        flag 1 (0x2L): addVM
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the selectedCategory LiveData registered in executeBindings, is
        // handled; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onSelectedCategoryChanged((androidx.lifecycle.MutableLiveData<TodoCategory>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedCategoryChanged(androidx.lifecycle.MutableLiveData<TodoCategory> AddVMSelectedCategory, int fieldId) {
        // field id 0 means the whole observed value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting 0x1 and returning true tells ViewDataBinding to schedule
                    // executeBindings, which then reads the new category value.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAddVM(@Nullable TodoViewModel AddVM) {
        // The model is stored before the flag is set, so the scheduled pass reads this instance;
        // the previous model's LiveData is swapped out by updateLiveDataRegistration during that
        // pass.
        this.mAddVM = AddVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 1 is the variable id of addVM
        notifyPropertyChanged(1);
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls made before the next frame are merged into one pass.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 1; for any other id nothing is stored, and the false result tells the
        // caller this binding has no such variable.
        if (1 == variableId) {
            setAddVM((TodoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
