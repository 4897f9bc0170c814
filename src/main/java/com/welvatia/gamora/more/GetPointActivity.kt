package com.welvatia.gamora.more

import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.zenrarex.BooleanLoadCallback
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.keys.PointSource
import app.lottery.LotteryPointDialog
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.welvatia.gamora.R
import android.widget.TextView
import todo.ViewIds
import java.util.Calendar

class GetPointActivity : BaseActivity() {
    /**
     * Holds the most recently loaded rewarded ad; each successful load replaces it, and nothing
     * here clears it.
     */
    var mRewardedVideoAd: RewardedAd? = null

    /**
     * Loading dialog shown while an ad loads; both load callbacks hide it, so it is kept here
     * until one of them fires.
     */
    var mLoadingDialog: LoadingDialog? = null
    /**
     * Daily cap on video rewards: with 3, stored counts 0, 1 and 2 leave the button enabled, and 3
     * disables it.
     */
    val REWARD_MAX_COUNT = 3


    override fun getLayoutId(): Int = R.layout.activity_get_point
    override fun initViews() {
    }

    override fun handleEvent(event: Int) {
    }

    override fun onCompleteCreated() {
        setEnableTodayADPoint()

        findViewById<TextView>(ViewIds.btn_back).setOnClickListener { _: View? -> onBackPressed() }
        findViewById<TextView>(ViewIds.btn_goto_video).setOnClickListener { _: View? ->
            mLoadingDialog = showLoading()
            RewardedAd.load(
                    this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                private fun handleReward(activity: GetPointActivity, item: RewardItem) {
                    // The count is read before saving and passed to savePoint with the 10-point
                    // amount; the stored count only grows after the save succeeds.
                    var rewardCnt = SharedPrefs.getIntValuePref(activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_CNT)
                    TodoDataManager.savePoint(activity, PointSource.AD_POINT, 10, rewardCnt, null,
                            object : BooleanLoadCallback {
                                override fun onStartTransactionData() {

                                }

                                override fun onCompleteTransactionData(result: Boolean) {
                                    activity.setResult(AppConstants.SHOW_AD_POINT_RESULT_OK)
                                    // Today's day value is written before the count, so the
                                    // refresh below sees a date that is not earlier than today and
                                    // keeps the new count instead of resetting it to 0.
                                    SharedPrefs.addIntValuePref(activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_DATE,
                                            TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt())


                                    SharedPrefs.addIntValuePref(activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_CNT, rewardCnt + 1)
                                    setEnableTodayADPoint()
                                }

                                // On failure neither the date nor the count changes, so the same
                                // daily slot can be tried again.
                                override fun onErrorData() {
                                    CustomToast.showToastMessage(activity, "Failed to save points. Please try again.")
                                }

                            })
                }

                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    super.onAdFailedToLoad(errorCode)
                    hideLoading(mLoadingDialog)
                    // The load error code is formatted into the failure message string.
                    CustomToast.showToastMessage(this@GetPointActivity, getString(R.string.get_point_ad_load_fail, errorCode.code))
                }
                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    hideLoading(mLoadingDialog)
                    mRewardedVideoAd = ad
                    if (mRewardedVideoAd != null) {
                        mRewardedVideoAd?.let {
                            // The lambda is the reward listener, so handleReward runs only when
                            // the ad reports an earned reward, not when the ad is merely shown or
                            // closed.
                            it.show(this@GetPointActivity) { item: RewardItem -> handleReward(this@GetPointActivity, item) }
                        }

                    } else {
                        CustomToast.showToastMessage(this@GetPointActivity, getString(R.string.get_point_ad_load_fail))
                    }
                }
            })
        }

        // The lottery day is stored as soon as the button is tapped, before the dialog appears, so
        // closing the dialog for any reason uses up today's lottery.
        findViewById<TextView>(ViewIds.btn_goto_lottery).setOnClickListener { _: View? ->
            SharedPrefs.addIntValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_LOTTERY_DATE, TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt())

            setResult(AppConstants.SHOW_AD_POINT_RESULT_OK)
            val dialog = LotteryPointDialog(this)
            dialog.show()
            // Widens the dialog to MATCH_PARENT after show(); assigning the attributes back makes
            // the window apply the new width.
            val window = dialog.window!!
            var params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = params
            dialog.setOnDismissListener {

                setEnableTodayADPoint()

            }
        }
    }

    /**
     * Refreshes both buttons from SharedPrefs. For the video, a stored day earlier than today
     * means a new day: the button is enabled and the count is reset to 0. Otherwise the count
     * decides: for example, count 2 keeps the button enabled, while count 3 disables it, greys its
     * text and swaps the title. The lottery button is enabled only when its stored day is earlier
     * than today.
     */
    fun setEnableTodayADPoint() {
        // Today Video
        var check = SharedPrefs.getIntValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_DATE)<TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt()

        if(check) {
            findViewById<TextView>(ViewIds.btn_goto_video).setEnabled(true)
            SharedPrefs.addIntValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_CNT,0)
        } else {
            val rewardCnt = SharedPrefs.getIntValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_CNT)
            if(rewardCnt < REWARD_MAX_COUNT) {
                findViewById<TextView>(ViewIds.btn_goto_video).setEnabled(true)

            } else {
                findViewById<TextView>(ViewIds.btn_goto_video).setEnabled(false)
                findViewById<TextView>(ViewIds.btn_goto_video).setTextColor(ContextCompat.getColor(this,R.color.Secondary))
                findViewById<TextView>(ViewIds.tv_ad_title).setText(getString(R.string.get_point_ad_today_complete))
            }
        }

        check = SharedPrefs.getIntValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_LOTTERY_DATE) < TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt()

        if(check) {
            findViewById<TextView>(ViewIds.btn_goto_lottery).setEnabled(true)
        } else {
            findViewById<TextView>(ViewIds.btn_goto_lottery).setEnabled(false)
            findViewById<TextView>(ViewIds.btn_goto_lottery).setTextColor(ContextCompat.getColor(this,R.color.Secondary))
            findViewById<TextView>(ViewIds.tv_lottery_title).setText(getString(R.string.get_point_lottery_today_complete))
        }
    }
}
