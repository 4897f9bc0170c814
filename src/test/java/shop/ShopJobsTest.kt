/*
 * Drives the avatar shop, the avatar editor and the point mall from a cold launch and checks both
 * the screens and the stored user, room and order documents. signedIn writes a user document with
 * a chosen point balance, saves the uid and launches through Splash, so every test starts on the
 * main screen. pick and grid work on the part tabs: they switch the ViewPager page, settle the
 * driver, then click a cell of that page's GridView. toast reads the message text from the custom
 * view of the latest toast. Each test's expected balances are the starting points minus the prices
 * it buys.
 */
package shop

import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.account.UserSession
import app.dialog2.FragmentTabAdapter
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import app.todo3.RoomInfo
import android.webkit.WebView
import com.welvatia.gamora.common.GetAddressDialogActivity
import com.welvatia.gamora.shop.MyDealListActivity
import app.todo3.TodoCategory
import partner.RoomViewModel
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppDriver
import start.heldPage
import start.put
import start.stored

/** Avatar shop jobs from the start: a signed-in user with points, through my page. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // the user document and saved uid as a sign-in leaves them; Splash restores the session
    private fun signedIn(uid: String, point: Int, extra: Map<String, Any> = emptyMap()): AppDriver {
        // Fills the in-memory session before launch so that code reading UserSession during
        // start-up already sees this uid and nickname.
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann" }
        // Writes the auth document with terms agreed and IS_ROOM_UPDATE true, so start-up skips
        // the room migration that MiscJobsTest exercises. Entries in extra are added with map
        // plus, so they replace any default key of the same name.
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann",
            AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true, UserProfile.POINT to point) + extra)
        // The saved uid is what lets Splash restore the session instead of sending the user to
        // sign-in.
        SharedPrefs.addStringValuePref(RuntimeEnvironment.getApplication(), SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        // Advances the main looper by three seconds so timed start-up steps finish before the test
        // starts tapping.
        return AppDriver().launch().waitSeconds(3)
    }

    /** Taps the item at [pos] on page [page] of the screen's part tabs. */
    private fun pick(d: AppDriver, page: Int, pos: Int): AppDriver {
        // The page must be current before its grid is read: a fragment's view may not be laid out
        // until its page has been shown and settled.
        d.activity.findViewById<ViewPager>(R.id.viewpager).currentItem = page
        d.settle()
        // requireView throws if the tab fragment has no view yet, and getChildAt returns null for
        // a position that is not laid out.
        val grid = grid(d, page)
        // The item id passed is always 0; only the view and position identify the cell.
        grid.performItemClick(grid.getChildAt(pos), pos, 0)
        return d.waitSeconds(1)
    }

    /** The grid of items on page [page] of the screen's part tabs. */
    private fun grid(d: AppDriver, page: Int): GridView =
        (d.activity.findViewById<ViewPager>(R.id.viewpager).adapter as FragmentTabAdapter).getItem(page).requireView().findViewById(R.id.gridview)

    /**
     * Fails with a NullPointerException if there is no toast or the latest toast has no custom
     * view; the message is read only from toast_msg.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg).text.toString()

    /** S3: too few points for three items leaves all as it was; two items within the points are bought. */
    @Test
    fun buyTwoAvatarItemsWithPoints() {
        val uid = "u-7501"
        val d = signedIn(uid, 800)
        d.tap("my_page_btn").tap("btn_goto_shop").waitSeconds(1)
        assertEquals("ShopAvatarActivity", d.activity.javaClass.simpleName)
        d.recreate().waitSeconds(1)                            // the phone is turned

        // Cart total traced: 400 + 300 + 500 = 1200 P, which is more than the 800 P balance.
        pick(d, 0, 0); pick(d, 1, 0); pick(d, 2, 0)          // hair 400, face 300, clothes 500
        // A selected cell shows a visible layout_select_bg filled with the 40 % transparent
        // colour. Both its height and its colour are checked.
        val shade = grid(d, 0).getChildAt(0).findViewById<View>(R.id.layout_select_bg)   // the chosen part's background
        assertTrue(shade.height > 0 && (shade.background as android.graphics.drawable.ColorDrawable).color ==
            d.activity.getColor(R.color.gamora_color9_transparant_40))
        assertEquals("1200 P", (d.find("txt_cart_all_point") as TextView).text.toString())
        d.tap("Buy")
        assertEquals("You need more points.", toast())
        // The refused purchase leaves the stored balance at the starting 800.
        assertEquals(800L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())

        // Clear empties the cart before the smaller purchase is built.
        d.tap("Clear")
        pick(d, 0, 0); pick(d, 1, 0)
        // 400 + 300 = 700 P, so 800 − 700 leaves 100 P both in the stored document and in the
        // session.
        d.tap("Buy").tap("Yes").waitSeconds(1)
        assertEquals(100L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())
        assertEquals(100, UserSession.instance.authUserData.point)
        // Each bought item becomes a document under user/uid/avatar, keyed by its id and holding
        // its part type. The clothes were never bought, so no document exists for them.
        assertEquals("HAIR", stored(PathItem("user", uid), PathItem("avatar", "hair_shop_long"))!!["type"])
        assertNotNull(stored(PathItem("user", uid), PathItem("avatar", "face_shop_wink")))
        assertNull(stored(PathItem("user", uid), PathItem("avatar", "clo_shop_apron")))
        // Picking an owned item adds nothing to the cart, so the total stays at 0 P.
        pick(d, 0, 0)                                          // bought: no longer for sale, and marked
        assertEquals("0 P", (d.find("txt_cart_all_point") as TextView).text.toString())
        // The owned marker must be on screen with a real height, and its first child holds the
        // label.
        val mark = grid(d, 0).getChildAt(0).findViewById<android.view.ViewGroup>(R.id.layout_avatar_bought)
        assertTrue(mark.isShown && mark.height > 0)
        assertEquals("Owned", (mark.getChildAt(0) as TextView).text.toString())

        d.tap("Change avatar")
        assertEquals("EditAvatarActivity", d.activity.javaClass.simpleName)
    }

    /** S3 from the avatar editor of a user without an avatar: after the purchase the editor is shown again. */
    @Test
    fun buyFromTheAvatarEditorAndComeBackToIt() {
        val uid = "u-7506"
        val d = signedIn(uid, 800)
        // The shop is reached through the editor here, not through my page as in the first test.
        d.tap("my_page_btn").tap("btn_edit_avatar").waitSeconds(1)
        assertEquals("EditAvatarActivity", d.activity.javaClass.simpleName)
        d.tap("btn_goto_shop").waitSeconds(1)
        assertEquals("ShopAvatarActivity", d.activity.javaClass.simpleName)
        pick(d, 0, 0)                                          // hair 400
        d.tap("Buy").tap("Yes").waitSeconds(1)
        d.tap("Change avatar")
        assertEquals("EditAvatarActivity", d.activity.javaClass.simpleName)
        // One hair at 400 P from 800 leaves 400.
        assertEquals(400L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())
    }

    /** S4: dressing an owned item saves the avatar and changes it in the room's member list. */
    @Test
    fun dressTheAvatarInEveryRoom() {
        val uid = "u-7502"
        // A full avatar of default parts that the stored user already wears before the bought hair
        // is put on.
        val avatar = mapOf("body" to 0, "face" to "face_basic_eyes_down", "clothes" to "clo_basic_green", "hair" to "hair_basic_short_boy", "accessory" to "acc_basic_no")
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann"; this.avatar = app.avatar.Avatar() }
        // Creates room 7502 with this uid as manager, so saving the avatar has a room member list
        // to update.
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = 7502; roomName = "Our home"; manager = uid }, arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        // Marks the shop hair as owned before launch, so the editor lists it after the default
        // hairs.
        put(listOf(PathItem("user", uid), PathItem("avatar", "hair_shop_long")), mapOf("id" to "hair_shop_long", "type" to "HAIR"))
        // Zero points: dressing needs no points, only ownership.
        val d = signedIn(uid, 0, mapOf(UserProfile.AVATAR to avatar,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to 7502L, RoomInfo.NAME to "Our home", RoomInfo.MANAGER to uid))))
        d.tap("my_page_btn").tap("btn_edit_avatar").waitSeconds(1)
        assertEquals("EditAvatarActivity", d.activity.javaClass.simpleName)
        // The editor is recreated before the pick, so the pick and the save run on the rebuilt
        // screen.
        d.recreate().waitSeconds(1)                            // the phone is turned

        pick(d, 0, 2)                                          // after the two default hairs: the bought one
        d.tap("Save").waitSeconds(1)
        assertEquals(activityString(d, R.string.avatar_change_complete), toast())
        // The stored hair is a picture path rather than the item id, so only its ending is
        // checked.
        val hair = ((stored(PathItem("user", uid))!![UserProfile.AVATAR] as Map<*, *>)["hair"] as String)
        assertTrue(hair, hair.endsWith("avatar/hair_shop_long.png"))
        // The room's member list must hold exactly this user, carrying the same hair path as the
        // user document.
        val members = stored(PathItem("room", "7502"))!![RoomInfo.USER_INFO] as List<*>
        assertEquals(1, members.size)
        assertEquals(hair, ((members[0] as Map<*, *>)[UserProfile.AVATAR] as Map<*, *>)["hair"])
    }

    private fun activityString(d: AppDriver, id: Int) = d.activity.getString(id)

    /** S5 and S6 from my page: goods bought with points (an empty address first refused), the order listed and deleted. */
    @Test
    fun buyPointMallGoodsThenDeleteTheOrder() {
        val uid = "u-7503"
        val d = signedIn(uid, 12000)
        d.tap("my_page_btn").tap("btn_point_mall")
        assertEquals("ShopPointMallActivity", d.activity.javaClass.simpleName)
        d.tap("Buy")
        // With an empty cart Buy opens no confirmation, so no Yes button is found.
        assertNull(d.find("Yes"))                                                 // an empty cart buys nothing
        // The cell is found by its product name rather than by position, then its picture area is
        // clicked to open the item.
        val grid = d.activity.findViewById<GridView>(R.id.gridview)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txt_name).text == "Laundry detergent" }
            .findViewById<View>(R.id.layout_img).performClick()                  // 12000 P at 10800 P
        d.settle()
        d.tap("Add to cart")
        // The detergent's 10800 P sale price becomes the cart total.
        assertEquals("10800 P", (d.find("txt_cart_all_point") as TextView).text.toString())
        d.tap("Buy").tap("Yes")
        assertEquals("PointBuyDialogActivity", d.activity.javaClass.simpleName)

        // Name and phone alone are refused with the address hint toast, and no points are spent.
        d.type("edit_name", "Ann").type("edit_phone", "010-1234-5678").tap("Ok")
        assertEquals(d.activity.getString(R.string.notification_event_dialog_get_address_hint), toast())
        assertEquals(12000L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())

        d.tap("btn_input_address")
        // the postcode page answers through the script bridge the screen registers
        val web = d.activity.findViewById<WebView>(R.id.webview_address)
        // The address page must be one of the app's own asset pages; the URL is the assertion
        // message when it is not.
        assertTrue(shadowOf(web).lastLoadedUrl, heldPage(shadowOf(web).lastLoadedUrl))
        (shadowOf(web).getJavascriptInterface("Gamora") as GetAddressDialogActivity.AddressJsInterface).setAddress("04524", "Main St", "Seoul")
        d.settle()
        // The shown address is formatted as "(postcode) street city".
        assertEquals("(04524) Main St Seoul", (d.find("tv_address") as TextView).text.toString())
        d.tap("Ok")
        assertEquals("Points used.", toast())
        d.tap("OK")
        assertEquals("ShopPointMallActivity", d.activity.javaClass.simpleName)
        assertEquals("1200 P", (d.find("txt_my_point") as TextView).text.toString())
        // 12000 − 10800 leaves 1200 P, both on screen and in the stored user document.
        assertEquals(1200L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())
        // The goods document's remainCnt reads 4 after the order.
        assertEquals(4L, (stored(PathItem("point_shop", "detergent"))!!["remainCnt"] as Number).toLong())

        d.tap("btn_deal_list")
        assertEquals("MyDealListActivity", d.activity.javaClass.simpleName)
        val row = d.find("Laundry detergent X 1")!!.parent as View
        // The order id is read from the activity's own list, because deleting is checked against
        // the stored order document with that id.
        val orderId = (d.activity as MyDealListActivity).mArrDealItems[0].id
        // The address line of the row is the address, a space and a newline, then the name, a
        // newline and the phone.
        assertEquals("(04524) Main St Seoul \nAnn\n010-1234-5678", (row.findViewById<TextView>(R.id.tv_address_info)).text.toString())
        row.findViewById<View>(R.id.btn_remove).performClick()
        d.settle()
        d.tap("Yes")
        // After removal the order document under the user is gone and the list shows its empty
        // layout.
        assertNull(stored(PathItem("user", uid), PathItem("point_shop", orderId.toString())))
        assertTrue(d.find("empty_layout") != null)
    }

    /** S5: the mall's goods show their stored pictures (Glide decodes them). */
    @Test
    fun pointMallGoodsShowTheirPictures() {
        val d = signedIn("u-7505", 0)
        d.tap("my_page_btn").tap("btn_point_mall")
        val grid = d.activity.findViewById<GridView>(R.id.gridview)
        // Read again on each call, because the drawable is set some time after the grid is shown.
        val picture = { grid.getChildAt(0).findViewById<android.widget.ImageView>(R.id.img_product).drawable }
        // start.settle is given a condition on the first cell's picture; the assertion below fails
        // if no drawable was ever set.
        start.settle { picture() != null }
        assertNotNull(picture())
    }

    /** S1 from my page: a rewarded video's 10 points show on my page when I come back. */
    @Test
    fun videoPointsShowOnMyPage() {
        val uid = "u-7504"
        val d = signedIn(uid, 50)
        d.tap("my_page_btn")
        // The starting balance shown on my page is 50 P.
        assertEquals("50 P", (d.find("txt_user_point") as TextView).text.toString())
        d.tap("btn_get_point").tap("btn_goto_video").waitSeconds(4)   // the ad stand-in closes by itself and reports the reward
        // Coming back to the main screen makes my page read the balance again: 50 + 10 = 60 P.
        d.back()
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        assertEquals("60 P", (d.find("txt_user_point") as TextView).text.toString())
        assertEquals(60L, (stored(PathItem("user", uid))!!["point"] as Number).toLong())
    }
}
