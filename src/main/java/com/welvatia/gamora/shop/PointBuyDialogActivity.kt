package com.welvatia.gamora.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.avatar.CartEntry
import app.zenrarex.BooleanLoadCallback
import app.zenrarex.StockCallback
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.keys.PointSource
import popup.PopupDialog
import app.shop.adapter.CartItemAdapter
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import com.welvatia.gamora.R
import notification.AdminNotifier

class PointBuyDialogActivity : BaseActivity() {
    /**
     * Total point cost of the cart, set by setAllPoint and later passed to minusPoint; it stays 0
     * when the cart is null.
     */
    var mAllPoint: Int = 0
    /**
     * Set from the stock check's start callback and hidden when the chain completes or when a step
     * reports an error.
     */
    var loadingDialog: LoadingDialog? = null

    override fun getLayoutResId(): Int = R.layout.dialog_point_buy

    override fun onPrepareViews() {
    }

    override fun onPrepareData(startPosition: Int) {
    }

    override fun onCompleteCreated() {
        // When the cart is null, no list, total or address toggle is set up, yet the buttons below
        // are still wired.
        val arrCartData = TodoDataManager.mArrCartData
        if(arrCartData != null){
            setAllPoint(arrCartData)

            val adapter = CartItemAdapter(this, arrCartData, null)
            findViewById<ListView>(ViewIds.listview_cart).adapter = adapter
            TodoHelper.setListViewHeightBasedOnChildren(findViewById<ListView>(ViewIds.listview_cart))


            // Ends up holding the first entry whose isCoupon is false, or null when every entry is
            // a coupon or the cart is empty.
            var couponData : CartEntry? = null
            for(item in arrCartData){
                if(!item.data.isCoupon){
                    couponData = item
                    break
                }
            }

            // The address section is only needed when the cart holds a non-coupon item
            findViewById<LinearLayout>(ViewIds.layout_address).visibility = View.GONE
            if(couponData != null) {
                findViewById<LinearLayout>(ViewIds.layout_address).visibility = View.VISIBLE
            }
        }

        // arrCartData is captured here, so OK acts on the cart as it was read when the screen was
        // created.
        findViewById<LinearLayout>(ViewIds.btn_input_address).setOnClickListener { v -> onInputAddressClick(this, v) }
        findViewById<TextView>(ViewIds.btn_cancel).setOnClickListener { v -> onCancelClick(this, v) }
        findViewById<TextView>(ViewIds.btn_ok).setOnClickListener { v -> onOkClick(this, arrCartData, v) }
    }

    /**
     * The per-unit price is the discount when it is non-null and positive, else the regular point,
     * multiplied by count. Example: point 100, discount 80, count 2 gives 160; point 50, discount
     * null, count 3 gives 150; the total is 310.
     */
    fun setAllPoint( datas: ArrayList<CartEntry>){
        var allPrice = 0
        for(i in datas.indices) {
            val discount = datas.get(i).data.discount
            val price = if(discount != null && discount > 0) discount else datas.get(i).data.point
            allPrice += price * datas.get(i).count
        }

        mAllPoint = allPrice

        val point = mAllPoint
        findViewById<TextView>(ViewIds.tv_user_point).text = getString(R.string.point_mall_buy_use_point, point)
    }

    // Purchase runs as a chain: check stock of every item, then reduce stock, then store orders, then deduct points
    fun checkBuyProduct(datas: ArrayList<CartEntry>, pos: Int){
        // Checks only datas[pos]; the next item is checked from the completion callback, so checks
        // run strictly one after another.
        TodoDataManager.checkStockProduct(datas[pos], object : StockCallback {
            override fun onStartTransactionData() {
                loadingDialog = showLoading()
            }

            override fun onCompleteTransactionData() {
                // After the last item passes, stock reduction starts at position 0, so no stock is
                // reduced until every item has been checked.
                if(pos == (datas.size -1)){
                    reduceBuyProduct(datas, 0)
                }else{
                    checkBuyProduct(datas, pos+1)
                }
            }

            // An out-of-stock item ends the chain: the loading dialog is hidden, the popup names
            // the failing item, and confirming the popup closes the activity.
            override fun onErrorOutofStock() {
                hideLoading(loadingDialog)
                GamoraDialog.showConfirmDialog(
                    this@PointBuyDialogActivity,
                    getString(R.string.point_mall_popup_out_of_stock, datas[pos].data.name),
                    object : PopupDialog.PopupOkListener{
                        override fun onPopupOK() {
                            finish()
                        }
                    }
                )
            }

            // On a network error the chain stops and the activity stays open; a later OK restarts
            // from the first stock check.
            override fun onErrorData() {
                val msg = getString(R.string.networtk_error_msg)
                CustomToast.showToastMessage(this@PointBuyDialogActivity, msg)
                hideLoading(loadingDialog)
            }
        })
    }

    fun reduceBuyProduct(datas: ArrayList<CartEntry>, pos: Int){
        TodoDataManager.reduceStockProduct(datas[pos], object :BooleanLoadCallback{
            override fun onStartTransactionData() {
            }

            // The chain advances whatever isResult holds; after the last item, orders are stored
            // starting at position 0.
            override fun onCompleteTransactionData(isResult: Boolean) {
                if (pos == (datas.size -1)) {
                    storeBuyProduct(datas, 0)
                }else{
                    reduceBuyProduct(datas, pos + 1)
                }
            }

            override fun onErrorData() {
                val msg = getString(R.string.networtk_error_msg)
                CustomToast.showToastMessage(this@PointBuyDialogActivity, msg)
                hideLoading(loadingDialog)
            }
        })
    }

    fun storeBuyProduct(datas: ArrayList<CartEntry>, pos: Int){
        // The shipping address is the picked address text plus a space and the detail field, for
        // example "(A) B C" and "101" give "(A) B C 101". Name, phone and address are read from
        // the views again at each step.
        var address = findViewById<TextView>(ViewIds.tv_address).text.toString()
        address = "$address ${findViewById<EditText>(ViewIds.edit_address_detail).text.toString()}"

        TodoDataManager.buyPointMallProduct(
            datas[pos],
            findViewById<EditText>(ViewIds.edit_name).text.toString(),
            address,
            findViewById<EditText>(ViewIds.edit_phone).text.toString(),
            object : BooleanLoadCallback{
                override fun onStartTransactionData() {
                }

                // After the last order is stored, points are deducted once for the whole cart
                // through calculatePoint.
                override fun onCompleteTransactionData(isResult: Boolean) {
                    if (pos == (datas.size -1)) {
                        calculatePoint()
                    }else{
                        storeBuyProduct(datas, pos + 1)
                    }
                }

                override fun onErrorData() {
                    hideLoading(loadingDialog)
                    val msg = getString(R.string.networtk_error_msg)
                    CustomToast.showToastMessage(this@PointBuyDialogActivity, msg)
                }
            }
        )
    }

    fun calculatePoint(){
        // The admin notification is requested before the point deduction is requested.
        AdminNotifier.instance.pushToAdmin(this, AppConstants.TYPE_POINT_SHOP)

        // Deducts mAllPoint, the total computed in setAllPoint, under the POINT_SHOP source.
        TodoDataManager.minusPoint(this, PointSource.POINT_SHOP, mAllPoint, object : BooleanLoadCallback{
            override fun onStartTransactionData() {
            }

            // Sets RESULT_OK for the caller before showing the completion popup; the activity
            // closes when the popup is confirmed.
            override fun onCompleteTransactionData(isResult: Boolean) {
                hideLoading(loadingDialog)
                setResult(AppConstants.RESULT_OK)
                GamoraDialog.showConfirmDialog(
                    this@PointBuyDialogActivity,
                    getString(R.string.point_mall_popup_complete),
                    object : PopupDialog.PopupOkListener{
                        override fun onPopupOK() {
                            finish()
                        }
                    }
                )
            }

            // Unlike the other steps, a failed deduction hides the loading dialog without showing
            // a toast.
            override fun onErrorData() {
                hideLoading(loadingDialog)
            }
        })
    }

    /**
     * Handles the address picker's result. The returned string is split on "/": three or more
     * parts such as "A/B/C" become "(A) B C", exactly two parts such as "A/B" become "(A)B", and a
     * single part leaves tv_address unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.GET_ADDRESS_REQUEST_CODE) {
            if (resultCode == AppConstants.RESULT_OK) {
                val returnValue = data?.getStringExtra(AppConstants.INTENT_KEY_GET_ADDRESS)
                if (returnValue != null) {
                    val address = returnValue.split("/")
                    if(address.size > 2) {
                        val area = address[0]
                        val gu = address[1]
                        val dong = address[2]
                        findViewById<TextView>(ViewIds.tv_address).text = "($area) $gu $dong"
                    }else if(address.size == 2){
                        val area = address[0]
                        val dong = address[1]
                        findViewById<TextView>(ViewIds.tv_address).text = "($area)$dong"
                    }

                    // The detail field is shown for any non-null result, even when the split left
                    // the address text unchanged.
                    findViewById<LinearLayout>(ViewIds.layout_address_detail).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onCancelClick(context: Activity, v: View) {
        context.finish()
    }

    private fun onInputAddressClick(context: Activity, v: View) {
        ActivityNavigator.gotoGetAddressDialogActivity(context)
    }

    /**
     * Fields are checked in the order name, phone, address; the first empty one shows a toast and
     * stops the purchase.
     */
    private fun onOkClick(context: Activity, datas: ArrayList<CartEntry>?, v: View) {
        val name = context.findViewById<EditText>(ViewIds.edit_name).text.toString()
        if(name.isEmpty()){
            val msg = context.getString(R.string.notification_event_dialog_name_hint)
            CustomToast.showToastMessage(context, msg)
            return
        }

        val phoneNum = context.findViewById<EditText>(ViewIds.edit_phone).text.toString()
        if(phoneNum.isEmpty()){
            val msg = context.getString(R.string.notification_event_dialog_phone_hint)
            CustomToast.showToastMessage(context, msg)
            return
        }

        val address = context.findViewById<TextView>(ViewIds.tv_address).text.toString()
        // The address is required only when layout_address is visible, that is, when the cart has
        // an entry whose isCoupon is false; tv_address holds the text formatted in
        // onActivityResult.
        if(context.findViewById<LinearLayout>(ViewIds.layout_address).visibility == View.VISIBLE) {
            if (address.isEmpty()) {
                val msg = context.getString(R.string.notification_event_dialog_get_address_hint)
                CustomToast.showToastMessage(context, msg)
                return
            }
        }

        // A null cart passes validation but starts no purchase.
        if(datas != null){
            checkBuyProduct(datas, 0)
        }
    }
}
