/*
 * Sells a recurring subscription and two one-time support products through the anjlab
 * BillingProcessor, which calls back into this activity as its IBillingHandler. Every purchase
 * button first requires the policy text to be in its selected state. The support buttons also
 * refuse while the user's noADDate is later than today. After onProductPurchased,
 * updateSubscription writes the new profile fields through UserSession; on success, a session
 * refresh hands off to SessionUpdateListener, which consumes support products and sets the result.
 * onBillingInitialized fills in prices and switches the screen to the cancel button when a
 * subscription is already owned.
 */
package com.welvatia.gamora.more

import android.content.Intent
import android.net.Uri
import android.text.util.Linkify
import android.view.View
import app.account.UserSession
import app.dialog2.CustomToast
import app.firestore.FirestoreStore
import app.keys.SubscribeType
import app.keys.UserProfile
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoHelper
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.welvatia.gamora.R
import android.widget.LinearLayout
import android.widget.TextView
import todo.ViewIds
import log.Logger
import java.util.Calendar
import java.util.HashMap
import java.util.regex.Pattern

class SubscribeActivity : BaseActivity(), BillingProcessor.IBillingHandler {

    override fun getLayoutId(): Int = R.layout.activity_subscribe
    override fun initViews() {
    }

    override fun handleEvent(event: Int) {
    }

    override fun onCompleteCreated() {
        // mBp is lateinit and is assigned here, before any click listener can use it; initialize()
        // leads to the onBillingInitialized callback below.
        mBp = BillingProcessor(this, getString(R.string.billing_licence_key), this)
        mBp.initialize()

        findViewById<TextView>(ViewIds.btn_back).setOnClickListener { _: View? -> finish()
            ActivityNavigator.flingFromRightToLeft(this)
        }
        // Empty transform: every match links to the plain service URL
        val transform = Linkify.TransformFilter { match, url -> "" }

        // The string resource is compiled as a regular expression, so each match inside the
        // check_policy text becomes a link.
        val pattern = Pattern.compile(getString(R.string.subscribe_policy_link_policy))
        Linkify.addLinks(findViewById<TextView>(ViewIds.check_policy), pattern, getString(R.string.html_pay_service_url), null, transform)
        // The selected state of check_policy serves as the agreement checkbox; each tap flips it,
        // and all three purchase buttons test it.
        findViewById<TextView>(ViewIds.check_policy).setOnClickListener { _:View?->
            findViewById<TextView>(ViewIds.check_policy).setSelected(!findViewById<TextView>(ViewIds.check_policy).isSelected())
        }
        findViewById<TextView>(ViewIds.btn_subscribe).setOnClickListener { _: View? ->
            if(findViewById<TextView>(ViewIds.check_policy).isSelected()) {
                mBp.subscribe(this, AppConstants.BILLING_SUB_PRODUCT_ID)
            } else {
                CustomToast.showToastMessage(this, getString(R.string.premium_agree_policy_toast))

            }
        }
        // Example: if noADDate is still greater than today's stored value, a previous support
        // period is running, so the thanks toast is shown instead of starting a purchase.
        findViewById<TextView>(ViewIds.btn_support_30).setOnClickListener { _: View? ->

            if(findViewById<TextView>(ViewIds.check_policy).isSelected()) {
                var dateNoAD = UserSession.instance.authUserData.noADDate

                if(UserSession.instance.authUserData.noADDate > TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt()) {
                    CustomToast.showToastMessage(this, getString(R.string.support_already_thanks))

                } else {
                    mBp.purchase(this, AppConstants.BILLING_SUPPORT_30_PRODUCT_ID)
                }
            } else {
                CustomToast.showToastMessage(this, getString(R.string.premium_agree_policy_toast))

            }
        }

        // Same rule as the 30-day button; only the product ID differs.
        findViewById<TextView>(ViewIds.btn_support_90).setOnClickListener { _: View? ->
            if(findViewById<TextView>(ViewIds.check_policy).isSelected()) {
                var dateNoAD = UserSession.instance.authUserData.noADDate

                if(UserSession.instance.authUserData.noADDate > TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt()) {
                    CustomToast.showToastMessage(this, getString(R.string.support_already_thanks))

                } else {
                    mBp.purchase(this, AppConstants.BILLING_SUPPORT_90_PRODUCT_ID)

                }
            } else {
                CustomToast.showToastMessage(this, getString(R.string.premium_agree_policy_toast))

            }
        }

        // Opens the Play Store subscription management page for this app's package and the
        // subscription product.
        findViewById<TextView>(ViewIds.btn_subscribe_cancel).setOnClickListener { _: View? ->
            val intent = Intent(Intent.ACTION_VIEW)
            val subType = UserSession.instance.authUserData.subscribeType
            val productId = if(subType == SubscribeType.SUB)
                AppConstants.BILLING_SUB_PRODUCT_ID
            else
                AppConstants.BILLING_SUB_PRODUCT_ID
            intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + productId + "&package=" + packageName))
            startActivity(intent)
        }
    }

    /**
     * Builds the profile fields for the purchased type. SUP_30 and SUP_90 set NO_AD_DATE to now
     * plus 30 or 90 days, with Calendar.add rolling over month ends; for example, a purchase made
     * 20 days before a month ends gets a date 10 days into the following month. Every other type
     * writes SUB_TYPE instead. The loading dialog stays up through the write and the session
     * update, and SessionUpdateListener hides it.
     */
    private fun updateSubscription(subscribeType:SubscribeType) {
        val updatePremiumDatas:MutableMap<String, Any> = HashMap<String, Any>()

        when(subscribeType){
            SubscribeType.SUP_30 -> {
                val sharedDuration = Calendar.getInstance()

                sharedDuration.add(Calendar.DAY_OF_MONTH,30)
                updatePremiumDatas.put(UserProfile.NO_AD_DATE, TodoHelper.convertDateToStoreData(sharedDuration.timeInMillis))

            }
            SubscribeType.SUP_90 -> {
                val sharedDuration = Calendar.getInstance()

                sharedDuration.add(Calendar.DAY_OF_MONTH,90)
                updatePremiumDatas.put(UserProfile.NO_AD_DATE, TodoHelper.convertDateToStoreData(sharedDuration.timeInMillis))

            }
            else -> updatePremiumDatas.put(UserProfile.SUB_TYPE, subscribeType)
        }
        val loading = showLoading()
        UserSession.instance.updateDefaultUserData(updatePremiumDatas, object : FirestoreStore.PutListener {

            // A failed write only hides the dialog and logs; no result is set, and no product is
            // consumed.
            override fun onFailPutData(e: Exception) {

                hideLoading(loading)
                Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)

            }

            override fun onSuccessPutData() {

                // The session refresh reloads the user data before SessionUpdateListener runs, and
                // that listener also sets subscribeType in memory for the support types, which are
                // not written to SUB_TYPE here.
                UserSession.instance.doSessionUpdate(this@SubscribeActivity, UserSession.instance.getUserID(), SessionUpdateListener(this@SubscribeActivity, loading, subscribeType))
                }
        })
    }

    // region 빌링
    lateinit var mBp:BillingProcessor

    /**
     * handleActivityResult returns true when the result belongs to a billing purchase flow; only
     * other results reach the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass on the activity result to the helper for handling
        if (!mBp.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Routes by product ID; an ID that matches none of the three products is ignored. A new
     * subscription immediately swaps the subscribe layout for the cancel button.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        if(productId == AppConstants.BILLING_SUB_PRODUCT_ID) {
            findViewById<LinearLayout>(ViewIds.layout_subscribe).visibility = View.GONE
            findViewById<TextView>(ViewIds.btn_subscribe_cancel).visibility = View.VISIBLE

            updateSubscription(SubscribeType.SUB)
        } else if(productId == AppConstants.BILLING_SUPPORT_30_PRODUCT_ID) {
            updateSubscription(SubscribeType.SUP_30)
        } else if(productId == AppConstants.BILLING_SUPPORT_90_PRODUCT_ID) {
            updateSubscription(SubscribeType.SUP_90)
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
    }

    override fun onPurchaseHistoryRestored() {
    }

    /**
     * Listing details can be null, and then the price text stays as laid out. Owned purchases are
     * reloaded before isSubscribed so that the check reflects what the store reports.
     */
    override fun onBillingInitialized() {
        if (mBp.isInitialized()) {
            var subscrDetail =  mBp.getSubscriptionListingDetails(AppConstants.BILLING_SUB_PRODUCT_ID)
            if(subscrDetail != null) {
                findViewById<TextView>(ViewIds.tv_subscribe_price).setText(getString(R.string.subscribe_price, subscrDetail.priceText))
            }

            var detail30 = mBp.getPurchaseListingDetails(AppConstants.BILLING_SUPPORT_30_PRODUCT_ID);
            if(detail30 != null) {
                findViewById<TextView>(ViewIds.tv_support_30_price).setText(getString(R.string.support_price, detail30.priceText))
            }
            var detail90 = mBp.getPurchaseListingDetails(AppConstants.BILLING_SUPPORT_90_PRODUCT_ID);
            if(detail90 != null) {
                findViewById<TextView>(ViewIds.tv_support_90_price).setText(getString(R.string.support_price, detail90.priceText))

            }
            mBp.loadOwnedPurchasesFromGoogle();
            if (mBp.isSubscribed(AppConstants.BILLING_SUB_PRODUCT_ID)) {
                // Already subscribed: show only the cancel button
                findViewById<LinearLayout>(ViewIds.layout_subscribe).visibility = View.GONE
                findViewById<TextView>(ViewIds.btn_subscribe_cancel).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Releases the billing processor's service connection before the activity is torn down.
     */
    override fun onDestroy() {
        if (mBp != null) {
            mBp.release()
        }
        super.onDestroy()
    }
}
