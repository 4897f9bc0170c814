package com.welvatia.gamora.common

import app.todo2.AppConstants
import app.todo2.TodoHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.welvatia.gamora.R
import app.dialog2.CustomToast
import java.util.Calendar
import app.storage2.SharedPrefs

class RewardEarnedListener(private val activity: ShowADActivity) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        CustomToast.showToastMessage(activity, activity.getString(R.string.show_ad_complete))
        SharedPrefs.addIntValuePref(
            activity,
            SharedPrefs.sharedFileName,
            AppConstants.SHARED_KEY_REWARD_NO_AD_DATE,
            TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt()
        )
        activity.finish()
    }
}
