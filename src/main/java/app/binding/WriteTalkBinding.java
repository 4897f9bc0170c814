/*
 * Concrete binding for a review form inside a ScrollView: product name and detail fields, a photo
 * area, price, quality and re-buy check rows with their icons and labels, good and unsatisfied
 * fields, policy agreement controls and a submit button. All of these views are found by id and
 * passed to the WriteReviewBinding constructor. setUserData, also reached through setVariable id
 * 18, stores the profile but sets no flag and sends no notification. No binding pass reads the
 * profile; executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import app.keys.UserProfile;

public class WriteTalkBinding extends WriteReviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot; slots 1 to 46 must match the bindings[] indices cast in
        // the constructor, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.btn_choice_cateogry, 2);
        sViewsWithIds.put(R.id.edit_product_name, 3);
        sViewsWithIds.put(R.id.edit_product_detail, 4);
        sViewsWithIds.put(R.id.layout_photo, 5);
        sViewsWithIds.put(R.id.btn_add_photo, 6);
        sViewsWithIds.put(R.id.check_layout_price_low, 7);
        sViewsWithIds.put(R.id.img_check_price_low, 8);
        sViewsWithIds.put(R.id.tv_price_low, 9);
        sViewsWithIds.put(R.id.check_layout_price_enough, 10);
        sViewsWithIds.put(R.id.img_check_price_enough, 11);
        sViewsWithIds.put(R.id.tv_price_enough, 12);
        sViewsWithIds.put(R.id.check_layout_price_high, 13);
        sViewsWithIds.put(R.id.check_write_tip, 14);
        sViewsWithIds.put(R.id.img_check_price_high, 15);
        sViewsWithIds.put(R.id.tv_price_high, 16);
        sViewsWithIds.put(R.id.check_layout_price_high_enough, 17);
        sViewsWithIds.put(R.id.img_check_price_high_enough, 18);
        sViewsWithIds.put(R.id.tv_price_high_enough, 19);
        sViewsWithIds.put(R.id.check_layout_quality_good, 20);
        sViewsWithIds.put(R.id.img_check_quality_good, 21);
        sViewsWithIds.put(R.id.tv_quality_good, 22);
        sViewsWithIds.put(R.id.check_layout_quality_useful, 23);
        sViewsWithIds.put(R.id.img_check_quality_useful, 24);
        sViewsWithIds.put(R.id.tv_quality_useful, 25);
        sViewsWithIds.put(R.id.check_layout_quality_not_good, 26);
        sViewsWithIds.put(R.id.img_check_quality_not_good, 27);
        sViewsWithIds.put(R.id.tv_quality_not_good, 28);
        sViewsWithIds.put(R.id.check_layout_quality_not_use_too_long, 29);
        sViewsWithIds.put(R.id.img_check_quality_not_use_too_long, 30);
        sViewsWithIds.put(R.id.tv_quality_not_use_too_long, 31);
        sViewsWithIds.put(R.id.check_layout_re_buy_always, 32);
        sViewsWithIds.put(R.id.img_check_re_buy_always, 33);
        sViewsWithIds.put(R.id.tv_re_buy_always, 34);
        sViewsWithIds.put(R.id.check_layout_re_buy_ok, 35);
        sViewsWithIds.put(R.id.img_check_re_buy_ok, 36);
        sViewsWithIds.put(R.id.tv_re_buy_ok, 37);
        sViewsWithIds.put(R.id.check_layout_re_buy_no, 38);
        sViewsWithIds.put(R.id.img_check_re_buy_no, 39);
        sViewsWithIds.put(R.id.tv_re_buy_no, 40);
        sViewsWithIds.put(R.id.edit_product_good, 41);
        sViewsWithIds.put(R.id.edit_product_unsatified, 42);
        sViewsWithIds.put(R.id.layout_policy_agree, 43);
        sViewsWithIds.put(R.id.btn_review_policy_agree, 44);
        sViewsWithIds.put(R.id.btn_review_policy_detail, 45);
        sViewsWithIds.put(R.id.btn_submit, 46);
    }

    /**
     * The root ScrollView is kept here because the parent constructor receives only the child
     * views.
     */
    private final android.widget.ScrollView scrollView;

    /**
     * Starts with all bits set, so work is pending before the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public WriteTalkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 47 slots: the root in slot 0 plus the 46 ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    private WriteTalkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not the slot order: slot 6
        // (btn_add_photo) comes first and slot 1 (btn_back) second. If the table changes without
        // these casts, views end up in the wrong fields or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[41]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[42]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[37]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Only the root is found by tag, so it is the only view whose tag is cleared.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2 so that the next pass runs; that pass does
            // nothing but clear it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 18 is the generated id for userData; any other id returns false.
        if (18 == variableId) {
            setUserData((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserData(UserProfile UserData) {
        // Stores the profile without raising a dirty bit or requesting a rebind, so setting it
        // changes no view.
        this.userData = UserData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock; no view is written because nothing in the layout is
            // bound to a variable.
            this.dirtyFlags = 0;
        }
    }
}
