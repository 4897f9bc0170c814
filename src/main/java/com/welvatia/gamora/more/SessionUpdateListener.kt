/*
 * Completes a purchase after SubscribeActivity has written the profile and the session has been
 * refreshed. On success it hides the loading dialog, consumes a support product so it can be
 * bought again, copies the type into the in-memory session, and reports RESULT_OK with a thanks
 * toast. On failure it only hides the dialog.
 */
package com.welvatia.gamora.more

import app.account.UserSession
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.keys.SubscribeType
import app.todo2.AppConstants
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.ThanosAuthManager

// 로그인 정보 업데이트
class SessionUpdateListener(
    private val subscribeActivity: SubscribeActivity,
    private val loading: LoadingDialog?,
    private val subscribeType: SubscribeType
) : ThanosAuthManager.OnSessionUpdateResultListener {

    override fun onFailSession(failMessage: String) {
        subscribeActivity.hideLoading(loading)
    }

    override fun onSuccessSessionUpdate() {
        subscribeActivity.hideLoading(loading)
        when {
            // Only the two support products are consumed; SUB and any other type match no branch
            // and stay owned.
            subscribeType == SubscribeType.SUP_30 -> subscribeActivity.mBp.consumePurchase(AppConstants.BILLING_SUPPORT_30_PRODUCT_ID)
            subscribeType == SubscribeType.SUP_90 -> subscribeActivity.mBp.consumePurchase(AppConstants.BILLING_SUPPORT_90_PRODUCT_ID)
        }

        UserSession.instance.authUserData.subscribeType = subscribeType

        subscribeActivity.setResult(AppConstants.RESULT_OK)

        CustomToast.showToastMessage(subscribeActivity, subscribeActivity.getString(R.string.support_thanks))
    }
}
