/*
 * Shows the open-source licenses by placing OpenSourceLicenseFragment in the container below a
 * toolbar titled with the open-source string. The toolbar's left button closes the screen with the
 * slide transition.
 */
package com.welvatia.gamora.common

import app.license.OpenSourceLicenseFragment
import app.todo2.ActivityNavigator
import todo.ViewIds
import com.welvatia.gamora.R
import com.welvatia.gamora.ui.GamoraToolbar
import consent.ConsentActivity

class OpenSourceLicenseActivity : ConsentActivity() {
    override fun releaseResources() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_opensource_license
    }

    override fun onCompleteCreated() {
        findViewById<GamoraToolbar>(ViewIds.toolbar).setTitleText(getString(R.string.app_info_open_source))
        // The !! throws if the toolbar returns no left button.
        findViewById<GamoraToolbar>(ViewIds.toolbar).getLeftButton()!!.setOnClickListener {
            finish()
            ActivityNavigator.flingFromRightToLeft(this)
        }

        // replace removes any fragment already in the container before adding the new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, OpenSourceLicenseFragment())
            .commit()
    }
}
