/*
 * Loads an address lookup page in a dialog-styled activity and returns the chosen address to the
 * caller. The page calls setAddress through the bridge registered as "Gamora". The bridge joins
 * the parts with slashes, sets the result and finishes. The close button finishes without setting
 * a result.
 */
package com.welvatia.gamora.common

import android.content.Intent
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.todo2.AppConstants
import app.todo2.BaseActivity
import todo.ViewIds
import com.welvatia.gamora.R

class GetAddressDialogActivity : BaseActivity() {

    /**
     * The handler is created with the activity on the main thread. Posting to it moves bridge
     * calls, which WebView makes on a background thread, back onto the UI thread.
     */
    var handler : Handler = Handler()

    override fun initData() {
    }

    override fun onLoadStatus(status: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_get_address
    }

    override fun onCompleteCreated() {
        // JavaScript is enabled before loadUrl so that the page can run and reach the bridge.
        findViewById<WebView>(ViewIds.webview_address).settings.javaScriptEnabled = true
        findViewById<WebView>(ViewIds.webview_address).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(ViewIds.webview_address).settings.domStorageEnabled = true
        findViewById<WebView>(ViewIds.webview_address).addJavascriptInterface(
            AddressJsInterface(),
            "Gamora"
        )
        findViewById<WebView>(ViewIds.webview_address).webViewClient = AddressWebViewClient()
        findViewById<WebView>(ViewIds.webview_address).loadUrl(getString(R.string.html_get_address))

        findViewById<TextView>(ViewIds.btn_close).setOnClickListener {
            finish()
        }
    }

    inner class AddressJsInterface {
        @JavascriptInterface
        fun setAddress(postCode: String?, address: String?, detailAddress: String?) {
            handler.post(Runnable {
                // For example, "12345", "Main St" and "Apt 3" give "12345/Main St/Apt 3". An empty
                // or null detail gives "12345/Main St". A null postcode or address is appended as
                // "null".
                val addressStr: String = StringBuilder().apply {
                    append(postCode)
                    append("/")
                    append(address)
                    if (!detailAddress.isNullOrEmpty()) {
                        append("/")
                        append(detailAddress)
                    }
                }.toString()
                setResultAndFinish(addressStr)
            })
        }
    }

    fun setResultAndFinish(value: String) {
        val i = Intent()
        i.putExtra(AppConstants.INTENT_KEY_GET_ADDRESS, value)
        setResult(AppConstants.RESULT_OK, i)
        finish()
    }

    class AddressWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {

        }
    }
}
