package shop

import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import app.account.UserSession
import app.avatar.CartEntry
import app.avatar.Product
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.todo2.TodoDataManager
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.storage2.SharedPrefs
import com.welvatia.gamora.more.GetPointActivity
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import com.welvatia.gamora.R
import com.welvatia.gamora.shop.PointBuyDialogActivity
import com.welvatia.gamora.shop.ShopPointMallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.put
import start.stored

/** Point-mall rules: cart totals (sale prices, one line per product) and spending only where the points and the stock allow. */
@RunWith(RobolectricTestRunner::class)
class PointRulesTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Writes the balance to the user document and to the session, so checks on either one start
     * from the same number.
     */
    private fun user(uid: String, point: Int) {
        put(listOf(PathItem("user", uid)), mapOf("uid" to uid, UserProfile.POINT to point))
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann"; this.point = point }
    }

    /**
     * Collects the text of every TextView in a view tree, depth first; views that are not
     * TextViews and hold no children add nothing.
     */
    private fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * The toast uses a custom layout, so its message is read from toast_msg, not from the toast's
     * own text.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg).text.toString()

    /**
     * Finds the product's grid cell among attached children by its name, opens its dialog with the
     * image, presses the count button more times, then adds to the cart.
     */
    private fun addToCart(grid: GridView, name: String, more: Int = 0) {
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txt_name).text == name }
            .findViewById<View>(R.id.layout_img).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        repeat(more) { dialog.findViewById<View>(R.id.btn_count_add).performClick() }
        dialog.findViewById<View>(R.id.btn_add_cart).performClick()
        idle()
    }

    @Test
    fun cartCountsSalePricesOnceALineAndNeedsThePoints() {
        user("u-7521", 22000)
        val mall = Robolectric.buildActivity(ShopPointMallActivity::class.java).setup().get()
        idle()
        val grid = mall.findViewById<GridView>(R.id.gridview)
        addToCart(grid, "Coffee coupon")                 // 4000
        addToCart(grid, "Coffee coupon", more = 1)       // again, two more
        addToCart(grid, "Laundry detergent")             // 12000 at 10800
        // Adding the coupon again joins its existing line, so three adds give two lines.
        assertEquals(2, mall.findViewById<ListView>(R.id.listview_cart).adapter.count)
        // 3 coupons × 4000 = 12000, plus the detergent's sale price 10800, gives 22800, above the
        // user's 22000 points.
        assertEquals("22800 P", mall.findViewById<TextView>(R.id.txt_cart_all_point).text.toString())

        mall.findViewById<View>(R.id.btn_save).performClick()
        idle()
        assertEquals(mall.getString(R.string.shop_avatar_need_more_point), toast())
        // With too few points, no purchase screen is opened.
        assertNull(shadowOf(mall).nextStartedActivity)

        // Child 1 is the detergent line; removing it leaves 3 × 4000 = 12000.
        mall.findViewById<ListView>(R.id.listview_cart).let { it.getChildAt(1).findViewById<View>(R.id.btn_remove).performClick() }
        idle()
        assertEquals("12000 P", mall.findViewById<TextView>(R.id.txt_cart_all_point).text.toString())
    }

    @Test
    fun tooLittleStockSpendsNoPoints() {
        val uid = "u-7522"
        user(uid, 100000)
        // more coupons than the seeded stock of 20
        TodoDataManager.mArrCartData = arrayListOf(CartEntry(Product("coffee").apply { name = "Coffee coupon"; point = 4000; remainCnt = 20; isCoupon = true }, 21))
        // The cart asks for 21 coupons while the product's remainCnt is 20, so the purchase is
        // refused for stock.
        val buy = Robolectric.buildActivity(PointBuyDialogActivity::class.java).setup().get()
        buy.findViewById<TextView>(R.id.edit_name).text = "Ann"
        buy.findViewById<TextView>(R.id.edit_phone).text = "010-1234-5678"
        buy.findViewById<View>(R.id.btn_ok).performClick()
        idle()
        // Gathers the text of every dialog still showing, so the out-of-stock message is found
        // whichever dialog shows it.
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }
        assertTrue(shown.toString(), buy.getString(R.string.point_mall_popup_out_of_stock, "Coffee coupon") in shown)
        // Neither the stored balance, nor the session balance, nor the stored stock may change on
        // a refused purchase.
        assertEquals(100000L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())
        assertEquals(100000, UserSession.instance.authUserData.point)
        assertEquals(20L, (stored(PathItem("point_shop", "coffee"))!!["remainCnt"] as Number).toLong())
    }

    /** Yesterday's three videos don't count today: the button is on again and the day's count starts over. */
    @Test
    fun videoLimitStartsOverNextDay() {
        val uid = "u-7523"
        user(uid, 0)
        val ctx = RuntimeEnvironment.getApplication()
        // Yesterday in the store's date format, as an Int, to match the preference type.
        val yesterday = TodoHelper.convertDateToStoreData(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis).toInt()
        SharedPrefs.addIntValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_DATE, yesterday)
        // A count of 3 on yesterday's date; the button being enabled below shows that count is no
        // longer applied today.
        SharedPrefs.addIntValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_CNT, 3)
        val activity = Robolectric.buildActivity(GetPointActivity::class.java).setup().get()
        val video = activity.findViewById<TextView>(R.id.btn_goto_video)
        assertTrue(video.isEnabled)
        video.performClick()
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))   // the ad stand-in closes by itself and reports the reward
        idle()
        // One reward from 0 points gives 10, and the day's count restarts at 1, not 4.
        assertEquals(10L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())
        assertEquals(1, SharedPrefs.getIntValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_REWARD_POINT_CNT))
    }
}
