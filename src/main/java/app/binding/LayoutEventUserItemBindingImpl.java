/*
 * Binds an event user row by locating its views only. The constructor fills a five-slot array,
 * stores the root LinearLayout and the four identified children, and sets the dirty flag through
 * invalidateAll. No view in the layout has an expression, so executeBindings just clears the flag
 * and onFieldChange never asks for a rebind. setEventData keeps the value for getEventData without
 * marking anything dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvatia.gamora.R;

import model.EventData;

public class LayoutEventUserItemBindingImpl extends LayoutEventUserItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are the identified children; slot 0 is left for the root view.
        sViewsWithIds.put(R.id.img_check_select, 1);
        sViewsWithIds.put(R.id.btn_user_layout, 2);
        sViewsWithIds.put(R.id.tv_reg_date, 3);
        sViewsWithIds.put(R.id.tv_email, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutEventUserItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutEventUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observables and reorders slots to match the parent's parameters: btnUserLayout
        // from slot 2, imgCheckSelect from 1, tvEmail from 4 and tvRegDate from 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    protected void executeBindings() {
        // Clearing the flag is the whole pass; after it, hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only flag in the mapping below, so any pending state collapses to it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEventData(@Nullable EventData EventData) {
        // Only stores the reference: no flag is set and no rebind is requested, because
        // executeBindings reads no variable.
        this.mEventData = EventData;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id of eventData
        if (5 == variableId) {
            setEventData((EventData) variable);
        }
        else {
            // Any id other than 5 is rejected and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }
}
