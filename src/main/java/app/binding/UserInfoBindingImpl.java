/*
 * Binds an ActivityWriteTalkBinding from 21 slots: the root ScrollView at 0, the user name
 * TextView at 1, and nineteen id-mapped views at 2 to 20. setUserData, or setVariable with id 18,
 * stores the value in the inherited userData field, sets bit 0x1, notifies property 18 and
 * requests a rebind. invalidateAll sets bit 0x2. executeBindings takes and clears the mask under
 * the lock. If either bit is set, it writes the user's nickname, or null when no user is set, into
 * tvUserName through TextViewBindingAdapter.setText.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvatia.gamora.R;
import com.welvatia.thanos.auth.data.AuthData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.keys.UserProfile;

public class UserInfoBindingImpl extends ActivityWriteTalkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbers are slots in the array from mapBindings. Slot 1, tvUserName, has no entry
        // because it is the one view with an expression, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_warning, 3);
        sViewsWithIds.put(R.id.check_layout_tip, 4);
        sViewsWithIds.put(R.id.img_check_tip, 5);
        sViewsWithIds.put(R.id.tv_talk_tip, 6);
        sViewsWithIds.put(R.id.check_layout_talk, 7);
        sViewsWithIds.put(R.id.img_check_talk, 8);
        sViewsWithIds.put(R.id.tv_talk_talk, 9);
        sViewsWithIds.put(R.id.check_layout_etc, 10);
        sViewsWithIds.put(R.id.check_write_tip, 11);
        sViewsWithIds.put(R.id.img_check_etc, 12);
        sViewsWithIds.put(R.id.tv_talk_etc, 13);
        sViewsWithIds.put(R.id.layout_avatar, 14);
        sViewsWithIds.put(R.id.edit_content, 15);
        sViewsWithIds.put(R.id.btn_input_photo, 16);
        sViewsWithIds.put(R.id.layout_input_img, 17);
        sViewsWithIds.put(R.id.img_input_img, 18);
        sViewsWithIds.put(R.id.btn_remove_photo, 19);
        sViewsWithIds.put(R.id.btn_submit, 20);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * -1 marks everything pending until the constructor's invalidateAll narrows the mask to 0x2.
     */
    private long pendingFlags = -1;

    public UserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-one slots cover indices 0 to 20: the root, tvUserName, and the nineteen ids
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private UserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order. Several types
        // repeat (TextView, LinearLayout, FrameLayout, ImageView), so a misplaced index compiles
        // and binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags mapBindings used on the root and on tvUserName. setRootTag then stores
        // this binding on the root, and invalidateAll schedules the first bind.
        this.mboundView0.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and this never requests a
        // rebind.
        return false;
    }

    @Override
    public void setUserData(@Nullable UserProfile UserData) {
        this.userData = UserData;
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        // 18 is the property id for userData, the same id setVariable routes here.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setUserData((UserProfile) variable);
        }
        else {
            // Any id other than 18 returns false and changes nothing.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask in one locked step keeps a concurrent setUserData from
            // being lost; it simply re-dirties the mask for the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        java.lang.String userDataNickName = null;
        AuthData userData = this.userData;

        // 0x3 covers both the setter bit and the invalidateAll bit. For example, after
        // construction dirtyFlags is 2, and 2 & 3 = 2, so the name is read when userData is
        // present.
        if ((dirtyFlags & 0x3L) != 0) {
            if (userData != null) {
                // read userData.nickName
                userDataNickName = userData.getNickName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // If userData is null, userDataNickName stays null and is passed to setText as is.
            TextViewBindingAdapter.setText(this.tvUserName, userDataNickName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): userData
        flag 1 (0x2L): null
    flag mapping end*/
}
