/*
 * Drives the app under Robolectric through the ways ads are switched off: a rewarded ad that
 * covers the rest of the day, and the subscription screen's support and subscription buttons. Each
 * test writes a user document and the saved uid, then launches through AppDriver so Splash
 * restores the session. Helpers read back the stored user document, the latest toast's text and a
 * date in the app's store format. The main looper is idled after each store call so the queued
 * listeners run before their results are read.
 */
package more

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.UserSession
import app.dialog2.LoadingDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.TodoHelper
import com.welvatia.gamora.R
import com.welvatia.gamora.more.SubscribeActivity
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppDriver
import java.util.Calendar

/** Ads off: for today by a rewarded ad (M4), by subscription or support (M5, billing answers unpaid). */
@RunWith(RobolectricTestRunner::class)
class AdFreeJobsTest {
    /**
     * Runs every task queued on the main looper; the store helpers below read their listener's
     * result only after this has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the document user/<uid> synchronously: the listener copies the result into a local,
     * idle() lets it run, and null comes back if no success was reported, since a failure is
     * ignored.
     */
    private fun stored(uid: String): Map<String, Any>? {
        var data: Map<String, Any>? = null
        FirestoreStore.instance.getDocumentStoreData(listOf(PathItem("user", uid)), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) {}
            override fun onSuccessGetData(found: Map<String, Any>) { data = found }
        })
        idle()
        return data
    }

    /**
     * Sets the session profile and writes the auth document with the terms agreed and the
     * room-update flag. The extra entries are added last, so they win on duplicate keys. It then
     * saves the uid in shared prefs as a sign-in leaves it, launches the app and waits 3 seconds
     * for the restore to settle.
     */
    private fun signedIn(uid: String, extra: Map<String, Any> = emptyMap()): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann" }
        FirestoreStore.instance.putStoreData(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann",
            AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true) + extra, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {}
            override fun onFailPutData(exception: Exception) {}
        })
        idle()
        SharedPrefs.addStringValuePref(RuntimeEnvironment.getApplication(), SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    /**
     * Text of the most recent toast, read from the toast_msg view of its custom layout; the !! and
     * the chained calls throw when no toast was shown.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg).text.toString()

    /**
     * Today plus daysAhead in the app's stored date form, as an Int. storeDate(10) is the date ten
     * days from now, and storeDate(0) is today, which is what the reward and noADDate are compared
     * against.
     */
    private fun storeDate(daysAhead: Int) = TodoHelper.convertDateToStoreData(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }.timeInMillis).toInt()

    /** M4: a tap loads an ad and shows it, the loading dialog gone; watched, ads are off for the rest of today. */
    @Test
    fun rewardedAdRemovesAdsForToday() {
        val d = signedIn("u-7511")
        // Before any reward, ads show for a freshly signed-in user.
        assertTrue(TodoHelper.checkShowAD(d.activity))
        d.tap("toolbar_no_ad_btn")
        // The toolbar button opens the rewarded-ad screen rather than showing the ad in place.
        assertEquals("ShowADActivity", d.activity.javaClass.simpleName)
        d.tap("btn_show_ad").waitSeconds(4)   // the ad stand-in closes by itself and reports the reward
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        // After the ad closes, no loading dialog is left open.
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing })
        assertEquals(d.activity.getString(R.string.show_ad_complete), toast())
        // The reward is recorded in shared prefs as today's date, after which the next check
        // reports ads off.
        assertEquals(storeDate(0), SharedPrefs.getIntValuePref(d.activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_NO_AD_DATE))
        assertFalse(TodoHelper.checkShowAD(d.activity))
    }

    /** M5: nothing is bought without the terms agreed or while a support still runs; billing answers unpaid, so no subscription is stored. */
    @Test
    fun subscriptionAndSupportStayUnpaid() {
        val uid = "u-7512"
        // This user already has ads off for ten more days, which is what makes the support button
        // refuse below.
        val d = signedIn(uid, mapOf(UserProfile.NO_AD_DATE to storeDate(10)))
        d.tap("my_page_btn").tap("btn_subscribe")
        assertEquals("SubscribeActivity", d.activity.javaClass.simpleName)
        // Subscribing before the policy box is ticked only yields the agree-policy toast.
        d.tap("btn_subscribe")
        assertEquals(d.activity.getString(R.string.premium_agree_policy_toast), toast())
        // With the policy ticked, buying 30 days of support is still refused while the stored
        // no-ad date lies ahead.
        d.tap("check_policy").tap("btn_support_30")
        assertEquals(d.activity.getString(R.string.support_already_thanks), toast())
        // Billing answers unpaid, so the subscribe tap stores no subscription type and the
        // subscribe layout stays on screen.
        d.tap("btn_subscribe").waitSeconds(1)
        assertNull(stored(uid)!![UserProfile.SUB_TYPE])
        assertTrue(d.find("layout_subscribe") != null)
    }

    /** M5 as the library reports a purchase (the test's own call): 30 days without ads are stored and restored. */
    @Test
    fun supportPurchaseStoresThirtyAdFreeDays() {
        val uid = "u-7513"
        val d = signedIn(uid)
        d.tap("my_page_btn").tap("btn_subscribe")
        (d.activity as SubscribeActivity).onProductPurchased(AppConstants.BILLING_SUPPORT_30_PRODUCT_ID, null)
        d.settle()
        // Thirty days from today reach both the session profile and the stored user document, and
        // ads are then off.
        assertEquals(storeDate(30), UserSession.instance.authUserData.noADDate)
        assertEquals(storeDate(30), stored(uid)!![UserProfile.NO_AD_DATE].toString().toInt())
        assertFalse(TodoHelper.checkShowAD(d.activity))
    }
}
