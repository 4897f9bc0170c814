/*
 * Shows app information and the installed version, and compares it with the version published in
 * Firestore. onCompleteCreated attaches the button listeners and then calls checkAppVersion.
 * checkAppVersion opens a loading dialog, and both the success and failure callbacks dismiss it.
 * When the published versionCode is higher than the installed one, the update button is made
 * visible.
 */
package com.welvatia.gamora.common

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoHelper
import todo.ViewIds
import com.welvatia.gamora.R

class AppInfoActivity : BaseActivity() {

    override fun initData() {
    }

    override fun onLoadStatus(status: Int) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_info
    }

    override fun onCompleteCreated() {

        // This button is made visible only by checkAppVersion, when a newer version is published.
        // Its click opens the store page.
        findViewById<TextView>(ViewIds.update_btn).setOnClickListener {
            ActivityNavigator.gotoMarketPage(this@AppInfoActivity)
        }

        findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener {
            finish()
            ActivityNavigator.flingFromRightToLeft(this)
        }

        // The label's own text is passed as the web view title, so the title follows the localized
        // string shown on screen.
        findViewById<TextView>(ViewIds.app_info_term_access).setOnClickListener {
            ActivityNavigator.gotoWebViewActivity(
                this,
                findViewById<TextView>(ViewIds.app_info_term_access).text.toString(),
                getString(R.string.html_term_access_url)
            )
        }

        findViewById<TextView>(ViewIds.app_info_term_personal).setOnClickListener {
            ActivityNavigator.gotoWebViewActivity(
                this,
                findViewById<TextView>(ViewIds.app_info_term_personal).text.toString(),
                getString(R.string.html_personal_url)
            )
        }

        findViewById<TextView>(ViewIds.app_info_open_source).setOnClickListener {
            ActivityNavigator.gotoOpenSourceLicenseActivityActivity(this)
        }

        checkAppVersion()
    }

    private fun checkAppVersion() {
        val loading = showLoading()
        // A single PathItem built from the two app constants names the document that is read
        // below.
        val arrCollections = ArrayList<PathItem>()
        arrCollections.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_APP,
                AppConstants.COLLECTION_GAMORA_INFO
            )
        )

        FirestoreStore.getInstance().getDocumentStoreData(
            arrCollections,
            object : FirestoreStore.DocumentListener {
                override fun onSuccessGetData(data: Map<String, Any?>) {
                    hideLoading(loading)
                    // Converting through toString accepts the value whether it is stored as a
                    // number or as text. For example, 12L becomes "12" and then 12, which is
                    // compared with the installed code.
                    val sVersionCode = data["versionCode"].toString().toInt()
                    val sVersionName = data["versionName"].toString()
                    if (sVersionCode > TodoHelper.getVersionCode(this@AppInfoActivity)) {
                        //업데이트가 필요합니다.
                        findViewById<TextView>(ViewIds.update_btn).visibility = View.VISIBLE
                    }
                    val sVersion =
                        TodoHelper.getVersionInfo(this@AppInfoActivity)
                    // The label shows the installed version next to the published name, for
                    // example "1.2.0 / 1.3.0".
                    findViewById<TextView>(ViewIds.app_info_version_value).text =
                        "$sVersion / $sVersionName"
                }

                // On failure only the loading dialog is dismissed. The version label and the
                // update button keep their layout state.
                override fun onFailGetData(exception: Exception?) {
                    hideLoading(loading)
                }
            })
    }
}
