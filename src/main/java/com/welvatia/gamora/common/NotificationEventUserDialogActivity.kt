package com.welvatia.gamora.common

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.zenrarex.BooleanLoadCallback
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.keys.NoticeItem
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import todo.ViewIds
import com.welvatia.gamora.R

class NotificationEventUserDialogActivity : BaseActivity() {

    var loadingDialog: LoadingDialog? = null

    override fun initData() {
    }

    override fun onLoadStatus(status: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_notification_event_user_layout
    }

    @SuppressLint("SetTextI18n")
    override fun onCompleteCreated() {

        // The id is -1 when the extra is absent. If the lookup returns null, the address block
        // keeps its layout visibility and OK never submits.
        val id = intent.getLongExtra(AppConstants.INTENT_KEY_NOTIFICATION_ID, -1)
        val notiItem: NoticeItem? = TodoDataManager.getNotificationData(id)
        notiItem?.eventNeedAddress?.let {
            if(it){
                findViewById<LinearLayout>(ViewIds.layout_address).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(ViewIds.layout_address).visibility = View.GONE
            }
        }

        findViewById<LinearLayout>(ViewIds.btn_input_address).setOnClickListener {
            ActivityNavigator.gotoGetAddressDialogActivity(this)
        }

        findViewById<TextView>(ViewIds.btn_cancel).setOnClickListener {
            finish()
        }

        // The checks run in order (name, phone, then address), show their own hint, and return at
        // the first failure. The address is required only while its block is visible.
        findViewById<TextView>(ViewIds.btn_ok).setOnClickListener {
            if(findViewById<EditText>(ViewIds.edit_name).text.isEmpty()){
                CustomToast.showToastMessage(this, getString(R.string.notification_event_dialog_name_hint))
                return@setOnClickListener
            }
            if(findViewById<EditText>(ViewIds.edit_phone).text.isEmpty()){
                CustomToast.showToastMessage(this, getString(R.string.notification_event_dialog_phone_hint))
                return@setOnClickListener
            }
            if(findViewById<LinearLayout>(ViewIds.layout_address).visibility == View.VISIBLE){
                if(findViewById<TextView>(ViewIds.tv_address).text.isEmpty()){
                    CustomToast.showToastMessage(this, getString(R.string.notification_event_dialog_get_address_hint))
                    return@setOnClickListener
                }
            }
            // The picked address and the detail are joined by a space. For example, "(12345)Main
            // St" and "Apt 3" give "(12345)Main St Apt 3". With both empty, the result is a single
            // space.
            val address : StringBuilder = StringBuilder().apply {
                append(findViewById<TextView>(ViewIds.tv_address).text)
                append(" ")
                append(findViewById<EditText>(ViewIds.edit_address_detail).text.toString())
            }
            notiItem?.let {
                TodoDataManager.saveEventInfo(
                    it,
                    findViewById<EditText>(ViewIds.edit_name).text.toString(),
                    address.toString(),
                    findViewById<EditText>(ViewIds.edit_phone).text.toString(),
                    object : BooleanLoadCallback {
                        // The dialog is kept in a field so the later completion or error callback
                        // can dismiss it.
                        override fun onStartTransactionData() {
                            loadingDialog = showLoading()
                        }

                        // The toast and finish run whatever the result flag is. Only onErrorData
                        // keeps this screen open for another try.
                        override fun onCompleteTransactionData(result: Boolean) {
                            CustomToast.showToastMessage(this@NotificationEventUserDialogActivity, getString(R.string.notification_event_dialog_get_send_complete))
                            hideLoading(loadingDialog)
                            finish()
                        }

                        override fun onErrorData() {
                            hideLoading(loadingDialog)
                        }
                    })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply from the address picker is handled. A cancelled picker changes
        // nothing.
        if (requestCode == AppConstants.GET_ADDRESS_REQUEST_CODE) {
            if (resultCode == AppConstants.RESULT_OK) {
                data?.let { dataIntent ->
                    val result = dataIntent.getStringExtra(AppConstants.INTENT_KEY_GET_ADDRESS)
                    result?.let { address ->
                        val addressList : List<String> = address.split("/")
                        addressList.let { list ->
                            if(list.size > 2){
                                val postCodeValue = list[0]
                                val addressValue = list[1]
                                val detailAddressValue = list[2]
                                findViewById<TextView>(ViewIds.tv_address).text = "(${postCodeValue}) ${addressValue} ${detailAddressValue}"
                            } else if(list.size == 2){
                                val postCodeValue = list[0]
                                val addressValue = list[1]
                                findViewById<TextView>(ViewIds.tv_address).text = "(${postCodeValue})${addressValue}"
                            }
                            // The detail field is revealed even when the split produced a single
                            // part and no address text was set.
                            findViewById<LinearLayout>(ViewIds.layout_address_detail).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
