/*
 * Offers a rewarded ad on demand. The close button finishes the activity. Each tap of the show
 * button opens a loading dialog and requests a rewarded ad. A failed load only hides the dialog. A
 * successful load hides it, keeps the ad, attaches fullScreenContentCallback and shows the ad with
 * a RewardEarnedListener, which records the reward and finishes this activity. Dismissing the ad
 * clears the kept reference.
 */
package com.welvatia.gamora.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.todo2.BaseActivity
import todo.ViewIds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.welvatia.gamora.R

class ShowADActivity : BaseActivity() {

    /**
     * Set when an ad loads and reset to null when it is dismissed.
     */
    var rewardedAd: RewardedAd? = null

    // onClick methods
    private fun onCloseClicked(view: View?) {
        finish()
    }
    private fun onShowAdClicked(view: View?) {
        // The dialog handle is captured so that either load callback hides this same dialog.
        val loading = showLoading()
        // A new AdRequest is built on every tap.
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    hideLoading(loading)
                }

                // hides the loading dialog and shows the ad just loaded
                override fun onAdLoaded(ad: RewardedAd) {
                    hideLoading(loading)
                    this@ShowADActivity.rewardedAd = ad
                    // The callback is attached before show() so that this showing's dismissal
                    // reaches it.
                    ad.setFullScreenContentCallback(fullScreenContentCallback)
                    ad.show(
                        this@ShowADActivity,
                        RewardEarnedListener(this@ShowADActivity))
                }
            })
    }

    fun initView() {
        findViewById<TextView>(ViewIds.btn_close).apply{
            setOnClickListener(View.OnClickListener { view: View? ->
                onCloseClicked(view)
            })
        }

        findViewById<TextView>(ViewIds.btn_show_ad).apply {
            setOnClickListener(View.OnClickListener { view: View? ->
                onShowAdClicked(view)
            })
        }
    }

    var fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {}
        override fun onAdDismissedFullScreenContent() {
            this@ShowADActivity.rewardedAd = null
        }
    }

    /**
     * initView must run after setContentView, because its findViewById lookups need the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_show_ad_layout)
        initView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_show_ad_layout
    }

    override fun initData() {
    }
    override fun onCompleteCreated() {
    }
    override fun onResultReceived(resultCode: Int) {
    }
    fun onDisplayButtonClicked(view: View?) {
    }



}
