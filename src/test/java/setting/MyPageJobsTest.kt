/*
 * Tests each my-page destination for a user restored by Splash, set up by onMyPage. putUser merges
 * extra pairs into a base auth map, and any extra pair with the same key replaces the base value.
 * Each test taps through AppDriver, then checks the screen dump, toasts, SharedPrefs, Firestore
 * read back through stored and storedList, or intents the activity launched, taken from d.left.
 */
package setting

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.ImageView
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import start.storedList
import start.AppDriver
import start.heldPage
import start.stored

/** My page and what it opens (U1, U2, U4, U7, U8, U9, U10), from the start with a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MyPageJobsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Put outcomes are ignored; a failed write shows up as missing data in later checks.
     */
    private val put = object : FirestoreStore.PutListener {
        override fun onSuccessPutData() {}
        override fun onFailPutData(exception: Exception) {}
    }

    private fun putUser(uid: String, nick: String, vararg more: Pair<String, Any>) {
        // The extra pairs are added to the base map with +, so a pair with a key already there
        // overrides it.
        FirestoreStore.instance.putStoreData(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)),
            mapOf(AuthData.UID to uid, AuthData.NICK_NAME to nick, AuthData.TERM_AGREE to true) + more, put)
        idle()
    }

    // a signed-in user with a room, restored by Splash from the saved uid, then on my page
    private fun onMyPage(uid: String, nick: String, roomId: Long): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = nick }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Home"; manager = uid },
            arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        idle()
        // point and email are what my page shows: 120 appears as "120 P", and the email stands as
        // the user's id text.
        putUser(uid, nick, UserProfile.IS_ROOM_UPDATE to true, "point" to 120L, AuthData.EMAIL to "$uid@example.com",
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Home", RoomInfo.MANAGER to uid)))
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        SharedPrefs.addBooleanValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_TUTORIAL, true) // a returning user
        return AppDriver().launch().waitSeconds(3).tap("my_page_btn").waitSeconds(1)
    }

    // U1
    @Test
    fun myPageShowsNicknameIdAndPoints() {
        val d = onMyPage("u-7710", "Mia", 7710)
        val screen = d.screen()
        // These checks match the driver's screen-dump format, view class followed by its text.
        assertTrue(screen.contains("EditText: Mia"))
        assertTrue(screen.contains("u-7710@example.com"))
        // The point text is matched together with its view id, so 120 has to be in the point view
        // itself.
        assertTrue(screen.contains("txt_user_point] MaterialTextView: 120 P"))
    }

    // U2: the new nickname is stored on the user and replaces the old one in the members of each of the user's rooms
    @Test
    fun editNicknameUpdatesUserAndRooms() {
        // A second room, 77111, is made for the same user before onMyPage; the loop below expects
        // the new nickname in both rooms' member lists.
        UserSession.instance.authUserData = UserProfile().apply { uid = "u-7711"; nickName = "Leo" }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = 77111; roomName = "Cabin"; manager = "u-7711" },
            arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Porch"; categoryType = 1 }))
        idle()
        val d = onMyPage("u-7711", "Leo", 7711)
        // The same button is tapped before and after typing; the second tap submits the new
        // nickname.
        d.tap("nickName_edit_btn").type("nickName_edit", "Leon7711").tap("nickName_edit_btn").waitSeconds(1)
        assertEquals("Leon7711", stored(PathItem("user", "u-7711"))?.get("nickName"))
        for (room in listOf("7711", "77111")) {
            val members = stored(PathItem("room", room))?.get(RoomInfo.USER_INFO) as List<Map<String, Any>>
            // Each room is expected to hold exactly one member, this user, now with the new name.
            assertEquals(listOf("Leon7711"), members.map { it["nickName"] })
        }
        assertEquals("Leon7711", UserSession.instance.authUserData.nickName)
    }

    // U2 mistake: a nickname another user has is refused and the field goes back to the old one
    @Test
    fun takenNicknameIsRefused() {
        // Another user takes the nickname first, so the check for a taken nickname has something
        // to find.
        putUser("u-7713", "Taken7712")
        val d = onMyPage("u-7712", "Zoe", 7712)
        d.tap("nickName_edit_btn").type("nickName_edit", "Taken7712").tap("nickName_edit_btn").waitSeconds(1)
        assertTrue(d.screen().contains("This nickname is already taken."))
        // Closes the refusal dialog, after which the field must show the old nickname again.
        d.tap("OK")
        assertEquals("Zoe", stored(PathItem("user", "u-7712"))?.get("nickName"))
        assertTrue(d.screen().contains("EditText: Zoe"))
    }

    // U4: both switches are stored off
    @Test
    fun settingsTogglesYesterdayReportAndTalkReply() {
        val d = onMyPage("u-7714", "Ivy", 7714).tap("navigation_bar_setting_default_setting")
        assertEquals("SettingActivity", d.activity.javaClass.simpleName)
        // The yesterday-report switch starts selected, so one tap turns it off.
        assertTrue(d.activity.findViewById<ImageView>(todo.ViewIds.btn_yesterday_report).isSelected)
        d.tap("btn_yesterday_report").tap("btn_talk_reply")
        // The default passed is true, so the check passes only if false was actually stored.
        assertFalse(SharedPrefs.getBooleanValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_SHOW_YESTERDAY_REPORT, true))
        assertFalse(SharedPrefs.getBooleanValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TALK_REPLY, true))
    }

    // U7: an empty question is refused; a written one is stored for the admins
    @Test
    fun questionIsSentAndAnEmptyOneRefused() {
        val d = onMyPage("u-7715", "Max", 7715).tap("navigation_bar_question")
        assertEquals("QuestionActivity", d.activity.javaClass.simpleName)
        // A save with no message is refused with a toast and the screen stays open.
        d.tap("save_btn")
        assertEquals("Please fill in all fields.", d.toast())
        assertEquals("QuestionActivity", d.activity.javaClass.simpleName)
        d.type("question_msg", "How do I invite my partner? 7715").tap("save_btn").waitSeconds(1)
        assertEquals("Your question was sent.", d.toast())
        val sent = storedList("question", PathItem("admin", "from_user"))
        // single() requires exactly one question from this user in the shared collection.
        val q = sent.single { it["userID"] == "u-7715" }
        assertEquals("How do I invite my partner? 7715", q["message"])
        // The email is taken from the user's stored profile, not typed on the question screen.
        assertEquals("u-7715@example.com", q["email"])
    }

    // U7: a partnership inquiry goes to its own collection with the company and name
    @Test
    fun partnershipInquiryIsSent() {
        val d = onMyPage("u-7719", "Bo", 7719).tap("navigation_bar_collabo")
        d.type("question_msg", "Ads in your app 7719").type("question_email", "bo@acme.example").type("question_company", "Acme")
            .type("question_name", "Bo Lee").tap("save_btn").waitSeconds(1)
        // "cooperrate" is the collection name as the app writes it.
        val sent = storedList("cooperrate", PathItem("admin", "from_user"))
        val q = sent.single { it["userID"] == "u-7719" }
        // The four fields are compared as one list, so a mismatch shows all of them at once.
        assertEquals(listOf("Ads in your app 7719", "bo@acme.example", "Acme", "Bo Lee"), listOf(q["message"], q["email"], q["company"], q["name"]))
    }

    // U8: version from APP/INFO, terms in the web view, licences from the asset
    @Test
    fun appInfoShowsVersionTermsAndLicences() {
        val d = onMyPage("u-7716", "Kai", 7716).tap("navigation_bar_app_info").waitSeconds(1)
        assertEquals("AppInfoActivity", d.activity.javaClass.simpleName)
        // The version text is matched with its leading separator.
        assertTrue(d.screen(), d.screen().contains("/ 1.0"))
        // For both terms pages: open it, expect the web view, check the URL it last loaded with
        // heldPage, then go back to the app info screen.
        for (page in listOf("app_info_term_access", "app_info_term_personal")) {
            d.tap(page).waitSeconds(1)
            assertEquals("WebViewActivity", d.activity.javaClass.simpleName)
            assertTrue(page, heldPage(shadowOf(d.find("webview") as WebView).lastLoadedUrl))
            d.back()
        }
        d.tap("app_info_open_source").waitSeconds(1)
        assertEquals("OpenSourceLicenseActivity", d.activity.javaClass.simpleName)
        assertTrue(d.screen().contains("Open source libraries used by this app"))
    }

    // U9: a share chooser carrying the store link
    @Test
    fun recommendSharesTheStoreLink() {
        val d = onMyPage("u-7717", "Ada", 7717).tap("navigation_bar_app_recommend")
        // The latest intent in d.left must be the chooser; EXTRA_INTENT holds the actual share
        // intent.
        val chooser = d.left.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text extra must be the store link exactly.
        assertEquals("http://play.google.com/store/apps/details?id=com.welvatia.gamora", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    // U10: my page's notice row lists the notices; one opens in the web view
    @Test
    fun noticesListBothNotices() {
        // No idle follows this write; onMyPage idles the main looper several times before the
        // notice screen opens.
        FirestoreStore.instance.putStoreData(listOf(PathItem("board", "en"), PathItem("notice", "7718")),
            mapOf("title" to "Points double this week", "url" to "about:blank", "date" to "20261210"), put)
        val d = onMyPage("u-7718", "Eve", 7718).tap("navigation_bar_notice").waitSeconds(1)
        assertEquals("NoticeActivity", d.activity.javaClass.simpleName)
        val screen = d.screen()
        assertTrue(screen, screen.contains("Welcome to Gamora") && screen.contains("Points double this week"))
        // Opens the notice that this test did not write.
        d.tap("Welcome to Gamora").waitSeconds(1)
        assertEquals("WebViewActivity", d.activity.javaClass.simpleName)
        assertTrue(heldPage(shadowOf(d.find("webview") as WebView).lastLoadedUrl))
    }
}
