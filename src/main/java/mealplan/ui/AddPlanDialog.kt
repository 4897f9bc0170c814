/*
 * Lets the user edit one day's meal plan in a dialog. The fields are prefilled from the given
 * MealPlan, and the add button writes them back into that same object and passes it to the view
 * model's makePlan. The dialog watches the view model's isLoading to show or hide the host
 * activity's loading dialog. It also watches makeComplate, and on true it notifies the listener
 * and closes. The four-argument constructor must be the one used, because onCreateDialog reads
 * mContext, data, vm and onDismissListener without checking them.
 */
package mealplan.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.binding.AddPlanDialogBinding
import app.dialog2.LoadingDialog
import app.todo2.BaseActivity
import com.welvatia.gamora.R
import app.meal.MealPlan
import plan.PlanViewModel

class AddPlanDialog() : DialogFragment() {
    lateinit var mContext: Context
    lateinit var data: MealPlan
    lateinit var vm: PlanViewModel
    lateinit var onDismissListener: OnDismissListener

    /**
     * Fills the lateinit fields for the first showing; the system itself only ever recreates the
     * fragment through the empty constructor.
     */
    constructor(mContext: Context, data: MealPlan, vm: PlanViewModel, onDismissListener: OnDismissListener) : this() {
        this.mContext = mContext
        this.data = data
        this.vm = vm
        this.onDismissListener = onDismissListener
    }

    private lateinit var binding: AddPlanDialogBinding

    /**
     * After a rotation or a restart the system rebuilds a shown dialog through the no-argument
     * constructor, without its plan, view model and listener: that copy closes, and the day's row
     * opens it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::onDismissListener.isInitialized) {
            showsDialog = false
            dismiss()
        }
    }

    var mLoadingDialog: LoadingDialog? = null
    var mOnDismissListener: OnDismissListener? = null

    /**
     * Every field is copied, blank ones included, into the MealPlan object the caller passed in,
     * so the list row bound to that object shows the edit once it redraws.
     */
    private fun savePlan(v: View) {
        data.breakfast = binding.editBreakfast.text.toString()
        data.lunch = binding.editLunch.text.toString()
        data.dinner = binding.editDinner.text.toString()
        data.snack = binding.editSnack.text.toString()
        data.shopping = binding.editShopping.text.toString()
        vm.makePlan(data)
    }

    /**
     * mContext must be a BaseActivity; the handle from showLoading is kept so that hideLoading
     * closes that same loading dialog.
     */
    private fun onLoadingChanged(b: Boolean) {
        if (b) {
            mLoadingDialog = (mContext as BaseActivity).showLoading()
        } else {
            (mContext as BaseActivity).hideLoading(mLoadingDialog)
        }
    }

    /**
     * A false value is ignored, so the dialog stays open until a save reports success.
     */
    private fun onMakePlanComplete(b: Boolean) {
        if (b) {
            onDismissListener.onDismiss()
            this.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity!!.layoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_add_plan,
            null,
            false
        )
        binding.btnAddPlan.setOnClickListener {
            savePlan(it)
        }

        // Both observers are tied to this dialog's lifecycle, so they stop delivering once it is
        // destroyed even though vm outlives it.
        vm.isLoading.observe(this, Observer {
            onLoadingChanged(it)
        })
        vm.makeComplate.observe(this, Observer {
            onMakePlanComplete(it)
        })
        builder
            .setView(binding.root)


        // A field whose value is "-" is left empty instead of showing that text.
        if (data.breakfast != "-") {
            binding.editBreakfast.setText(data.breakfast)
        }
        if (data.lunch != "-") {
            binding.editLunch.setText(data.lunch)
        }
        if (data.dinner != "-") {
            binding.editDinner.setText(data.dinner)
        }
        if (data.snack != "-") {
            binding.editSnack.setText(data.snack)
        }
        if (data.shopping != "-") {
            binding.editShopping.setText(data.shopping)
        }

        return builder.create()
    }

    /**
     * Clears the window's default background so only the inflated layout is drawn.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
