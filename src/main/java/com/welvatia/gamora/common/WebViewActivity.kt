/*
 * Loads the page named by the "Url" intent extra into a ThanosWebView with DOM storage enabled.
 * When creation completes, it requests the camera permission (request code 1001) if not already
 * granted, then sets up the view either way. Back steps through the page history before leaving.
 * onDestroy stops, clears and destroys the web view before the superclass teardown.
 */
package com.welvatia.gamora.common

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import app.todo2.ActivityNavigator
import todo.ViewIds
import com.welvatia.gamora.R
import com.welvatia.thanos.widget.ThanosWebView
import consent.ConsentActivity
import log.Logger

class WebViewActivity : ConsentActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun releaseResources() {

    }


    private fun onBackClicked(activity: WebViewActivity, view: View) {
        activity.finish()
        ActivityNavigator.flingFromRightToLeft(activity)
    }

    private fun initView() {
        val webSettings: WebSettings = findViewById<ThanosWebView>(ViewIds.webview).settings
        webSettings.domStorageEnabled = true
        // If the extra is missing, toString() on the null String yields the text "null", and that
        // is what gets loaded.
        findViewById<ThanosWebView>(ViewIds.webview).loadUrl(intent.getStringExtra("Url").toString())
        findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener { view: View ->
            onBackClicked(
                this,
                view
            )
        }
    }

    override fun onCompleteCreated() {
        // The permission request is asynchronous, so initView runs right away without waiting for
        // the user's answer.
        if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                1001
            )
        }

        initView()
    }
    override fun onDestroy() {
        // The null check skips teardown entirely when no view with this id is found.
        if (findViewById<ThanosWebView>(ViewIds.webview) != null) {
            findViewById<ThanosWebView>(ViewIds.webview).stopLoading()
            // Errors while clearing the cache, history or drawing cache are only logged, so
            // destroy() and super.onDestroy() still run.
            try {
                findViewById<ThanosWebView>(ViewIds.webview).clearCache(true)
                findViewById<ThanosWebView>(ViewIds.webview).clearHistory()
                findViewById<ThanosWebView>(ViewIds.webview).destroyDrawingCache()
            } catch (e: Exception) {
                Logger.e(WebViewActivity::class.java.name, e)
            }
            findViewById<ThanosWebView>(ViewIds.webview).destroy()
        }


        super.onDestroy()
    }

    override fun onBackPressed() {

        // While the page has history, Back goes to the previous page. Only on the first page does
        // the default Back behaviour run.
        if (findViewById<ThanosWebView>(ViewIds.webview).canGoBack()) {
            findViewById<ThanosWebView>(ViewIds.webview).goBack()
        } else {
            super.onBackPressed()
        }
    }
}
