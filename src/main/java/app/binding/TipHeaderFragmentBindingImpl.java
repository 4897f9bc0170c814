/*
 * Wires the eight category buttons of fragment_tip_header to the TipViewModel. The constructor
 * maps every button from the bindings array, creates one CallbackListener per button with ids 1 to
 * 8, and requests a full rebind; executeBindings attaches those listeners only when the
 * invalidate-all bit 0x4 is set. On a click, _internalCallbackOnClick picks the case for the
 * source id, reads the current mDefine and mTipVM, and, when both are present, passes the matching
 * category number from AppConstants to gotoTipCategory. The setters only record values, so a later
 * change takes effect on the next click.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.CallbackListener;
import app.todo2.AppConstants;
import talk.viewmodel.TipViewModel;

public class TipHeaderFragmentBindingImpl extends TipHeaderFragmentBinding implements CallbackListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // No view is looked up by id; mapBindings still fills 9 slots, the root plus the eight
    // buttons.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout root;

  /**
   * One click listener per button, created once in the constructor and reused on every rebind.
   */
  private final View.OnClickListener mCallback7;

  private final View.OnClickListener mCallback8;

  private final View.OnClickListener mCallback5;

  private final View.OnClickListener mCallback6;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;

  public TipHeaderFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private TipHeaderFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers follow the layout (btnVideoKitchen 1, btnVideoBathroom 2, btnVideoLaundary 3,
    // btnVideoCleaning 4, btnVideoArrange 5, btnVideoAppliance 6, btnVideoPollution 7, btnVideoMy
    // 8) and are reordered here to match the superclass parameter order.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[7]);
    // Each mapped view's tag is reset to null once the view has been cast into its field.
    this.btnVideoAppliance.setTag(null);
    this.btnVideoArrange.setTag(null);
    this.btnVideoBathroom.setTag(null);
    this.btnVideoCleaning.setTag(null);
    this.btnVideoKitchen.setTag(null);
    this.btnVideoLaundary.setTag(null);
    this.btnVideoMy.setTag(null);
    this.btnVideoPollution.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new CallbackListener(this, 7);
    // Each number matches a case in _internalCallbackOnClick and the slot of the button that
    // receives the listener. For example, btnVideoKitchen in slot 1 gets mCallback1, and case 1
    // sends the kitchen category.
    mCallback8 = new CallbackListener(this, 8);
    mCallback5 = new CallbackListener(this, 5);
    mCallback6 = new CallbackListener(this, 6);
    mCallback3 = new CallbackListener(this, 3);
    mCallback4 = new CallbackListener(this, 4);
    mCallback1 = new CallbackListener(this, 1);
    mCallback2 = new CallbackListener(this, 2);
    // Sets bit 0x4 so the first executeBindings attaches the listeners.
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
        // 0x4 is the only bit executeBindings tests, so only this call leads to
        // setOnClickListener.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId,  Object variable) {
    boolean variableSet = true;
    // Id 4 is Define and id 15 is TipVM, the same numbers the setters pass to
    // notifyPropertyChanged; other ids return false.
    if (4 == variableId) {
      setDefine((AppConstants) variable);
    }
    else if (15 == variableId) {
      setTipVM((TipViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDefine(@Nullable AppConstants Define) {
    this.mDefine = Define;
    synchronized(this) {
      // Bit 0x1 is set but executeBindings does not test it; the next click reads the new value
      // directly from the field.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setTipVM(@Nullable TipViewModel TipVM) {
    this.mTipVM = TipVM;
    synchronized(this) {
      // Bit 0x2 is not tested either; clicks read mTipVM at the moment they happen.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so field changes never mark anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock so that a later invalidateAll gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Listeners are set only on a full rebind; with bit 0x4 clear, setting Define or TipVM alone
    // changes nothing here.
    if ((dirtyFlags & 0x4L) != 0) {

      // Pairs each button with the listener whose number equals its slot: appliance 6, arrange 5,
      // bathroom 2, cleaning 4, kitchen 1, laundary 3, my 8, pollution 7.
      this.btnVideoAppliance.setOnClickListener(mCallback6);
      this.btnVideoArrange.setOnClickListener(mCallback5);
      this.btnVideoBathroom.setOnClickListener(mCallback2);
      this.btnVideoCleaning.setOnClickListener(mCallback4);
      this.btnVideoKitchen.setOnClickListener(mCallback1);
      this.btnVideoLaundary.setOnClickListener(mCallback3);
      this.btnVideoMy.setOnClickListener(mCallback8);
      this.btnVideoPollution.setOnClickListener(mCallback7);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // An id with no case matches nothing and the click is ignored. Case order does not matter,
    // since each case stands alone.
    switch(sourceId) {
      // Case 7 belongs to btnVideoPollution. The fields are copied to locals once, so the null
      // checks and the call below use the same references even if a setter runs meanwhile.
      case 7: {
        // localize variables for thread safety
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // TipViewModel
        TipViewModel tipVM = mTipVM;
        // Define != null
        boolean tipVMJavaLangObjectNull1 = false;
        // Define.getCATEGORY_TIP_TYPE_POLLUTION()
        java.lang.Integer defineCATEGORY_TIP_TYPE_POLLUTION = null;
        // Define
        AppConstants define = mDefine;

        // Both the view model and the constants must be set; if either is null, the click is
        // dropped without calling anything.
        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          tipVMJavaLangObjectNull1 = (define) != (null);
          if (tipVMJavaLangObjectNull1) {
            // read Define.getCATEGORY_TIP_TYPE_POLLUTION()
            defineCATEGORY_TIP_TYPE_POLLUTION = define.getCATEGORY_TIP_TYPE_POLLUTION();

            // The boxed Integer from the getter is passed through unchanged.
            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_POLLUTION);
          }
        }
        break;
      }
      // Case 8 belongs to btnVideoMy, the button given mCallback8.
      case 8: {
        // localize variables for thread safety
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // TipViewModel
        TipViewModel tipVM = mTipVM;
        // Define != null
        boolean tipVMJavaLangObjectNull1 = false;
        // Define.getCATEGORY_TIP_TYPE_MY()
        java.lang.Integer defineCATEGORY_TIP_TYPE_MY = null;
        // Define
        AppConstants define = mDefine;

        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          tipVMJavaLangObjectNull1 = (define) != (null);
          if (tipVMJavaLangObjectNull1) {
            // read Define.getCATEGORY_TIP_TYPE_MY()
            defineCATEGORY_TIP_TYPE_MY = define.getCATEGORY_TIP_TYPE_MY();

            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_MY);
          }
        }
        break;
      }
      // Case 5 belongs to btnVideoArrange.
      case 5: {
        // localize variables for thread safety
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // TipViewModel
        TipViewModel tipVM = mTipVM;
        // Define != null
        boolean tipVMJavaLangObjectNull1 = false;
        // Define.getCATEGORY_TIP_TYPE_ARRANGE()
        java.lang.Integer defineCATEGORY_TIP_TYPE_ARRANGE = null;
        // Define
        AppConstants define = mDefine;

        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          tipVMJavaLangObjectNull1 = (define) != (null);
          if (tipVMJavaLangObjectNull1) {
            // read Define.getCATEGORY_TIP_TYPE_ARRANGE()
            defineCATEGORY_TIP_TYPE_ARRANGE = define.getCATEGORY_TIP_TYPE_ARRANGE();

            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_ARRANGE);
          }
        }
        break;
      }
      // Case 6 belongs to btnVideoAppliance.
      case 6: {
        // localize variables for thread safety
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // TipViewModel
        TipViewModel tipVM = mTipVM;
        // Define != null
        boolean tipVMJavaLangObjectNull1 = false;
        // Define.getCATEGORY_TIP_TYPE_APPLIANCE()
        java.lang.Integer defineCATEGORY_TIP_TYPE_APPLIANCE = null;
        // Define
        AppConstants define = mDefine;

        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          tipVMJavaLangObjectNull1 = (define) != (null);
          if (tipVMJavaLangObjectNull1) {
            // read Define.getCATEGORY_TIP_TYPE_APPLIANCE()
            defineCATEGORY_TIP_TYPE_APPLIANCE = define.getCATEGORY_TIP_TYPE_APPLIANCE();

            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_APPLIANCE);
          }
        }
        break;
      }
      // Case 3 belongs to btnVideoLaundary.
      case 3: {
        // localize variables for thread safety
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // TipViewModel
        TipViewModel tipVM = mTipVM;
        // Define != null
        boolean tipVMJavaLangObjectNull1 = false;
        // Define.getCATEGORY_TIP_TYPE_LAUNDRY()
        java.lang.Integer defineCATEGORY_TIP_TYPE_LAUNDRY = null;
        // Define
        AppConstants define = mDefine;

        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          tipVMJavaLangObjectNull1 = (define) != (null);
          if (tipVMJavaLangObjectNull1) {
            // read Define.getCATEGORY_TIP_TYPE_LAUNDRY()
            defineCATEGORY_TIP_TYPE_LAUNDRY = define.getCATEGORY_TIP_TYPE_LAUNDRY();


            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_LAUNDRY);
          }
        }
        break;
      }
      // Case 4 belongs to btnVideoCleaning; the locals are declared in a different order, but the
      // checks run in the same order as in the other cases.
      case 4: {
        // localize variables for thread safety
        // Define != null
        boolean DefineJavaLangObjectNull = false;
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // Define.getCATEGORY_TIP_TYPE_CLEANING()
        java.lang.Integer defineCATEGORY_TIP_TYPE_CLEANING = null;
        // Define
        AppConstants define = mDefine;
        // TipViewModel
        TipViewModel tipVM = mTipVM;



        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          DefineJavaLangObjectNull = (define) != (null);
          if (DefineJavaLangObjectNull) {
            // read Define.getCATEGORY_TIP_TYPE_CLEANING()
            defineCATEGORY_TIP_TYPE_CLEANING = define.getCATEGORY_TIP_TYPE_CLEANING();

            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_CLEANING);
          }
        }
        break;
      }
      // Case 1 belongs to btnVideoKitchen.
      case 1: {
        // localize variables for thread safety
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // TipViewModel
        TipViewModel tipVM = mTipVM;
        // Define != null
        boolean tipVMJavaLangObjectNull1 = false;
        // Define.getCATEGORY_TIP_TYPE_KITCHEN()
        java.lang.Integer defineCATEGORY_TIP_TYPE_KITCHEN = null;
        // Define
        AppConstants define = mDefine;

        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          tipVMJavaLangObjectNull1 = (define) != (null);
          if (tipVMJavaLangObjectNull1) {
            // read Define.getCATEGORY_TIP_TYPE_KITCHEN()
            defineCATEGORY_TIP_TYPE_KITCHEN = define.getCATEGORY_TIP_TYPE_KITCHEN();

            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_KITCHEN);
          }
        }
        break;
      }
      // Case 2 belongs to btnVideoBathroom.
      case 2: {
        // localize variables for thread safety
        // Define != null
        boolean DefineJavaLangObjectNull = false;
        // TipViewModel != null
        boolean tipVMJavaLangObjectNull = false;
        // TipViewModel
        TipViewModel tipVM = mTipVM;
        // Define.getCATEGORY_TIP_TYPE_BATHROOM()
        java.lang.Integer defineCATEGORY_TIP_TYPE_BATHROOM = null;
        // Define
        AppConstants define = mDefine;



        tipVMJavaLangObjectNull = (tipVM) != (null);
        if (tipVMJavaLangObjectNull) {



          DefineJavaLangObjectNull = (define) != (null);
          if (DefineJavaLangObjectNull) {
            // read Define.getCATEGORY_TIP_TYPE_BATHROOM()
            defineCATEGORY_TIP_TYPE_BATHROOM = define.getCATEGORY_TIP_TYPE_BATHROOM();

            tipVM.gotoTipCategory(defineCATEGORY_TIP_TYPE_BATHROOM);
          }
        }
        break;
      }
    }
  }
}
