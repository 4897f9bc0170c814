package partner

import android.os.Looper
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.FcmServer
import start.AppDriver
import start.avatarMap
import start.put

/** Partner and room jobs from the start: a signed-in user with rooms, restored by Splash from the saved uid. */
@RunWith(RobolectricTestRunner::class)
class PartnerJobsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // rooms made the way MakeRoomActivity makes them, the user document and saved uid as a sign-in leaves them
    private fun signedInWithRooms(uid: String, nick: String, vararg rooms: Pair<Long, String>, extra: Map<String, Any> = emptyMap(),
                                  avatar: app.avatar.Avatar? = null): AppDriver {
        // The session profile is set before makeRoom because the room's member is taken from the
        // signed-in user; the avatar may be null.
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = nick; this.avatar = avatar }
        // Every room gets the same single Kitchen category with id 1. The looper is idled after
        // each room so its writes finish before the next room is made.
        for ((id, name) in rooms) {
            val cat = TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }
            RoomViewModel().makeRoom(RoomInfo().apply { roomID = id; roomName = name; manager = uid }, arrayListOf(cat))
            idle()
        }
        // The push token is tok-<uid>, so a push to this user can be matched by token; the extra
        // entries override on duplicate keys.
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), mapOf(AuthData.UID to uid, AuthData.NICK_NAME to nick,
            AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true, UserProfile.PUSH_TOKEN to "tok-$uid") + extra)
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    /**
     * Polls the push server every 50 ms for up to 10 seconds and returns the latest message
     * addressed to token, or null if none arrives in time.
     */
    private fun fcmReceivedBy(token: String): com.google.gson.JsonObject? {
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            FcmServer.received().lastOrNull { it["to"].asString == token }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Waits until more than count messages have arrived, count being the total before the action,
     * or until 10 seconds pass, then returns the last message. With 2 messages before a tap, it
     * returns once a third arrives.
     */
    private fun fcmReceived(count: Int): com.google.gson.JsonObject {
        val deadline = System.currentTimeMillis() + 10000
        while (FcmServer.received().size <= count && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return FcmServer.received().last()
    }

    /**
     * Stops the push server after every test, whether or not the test started it.
     */
    @After
    fun stopFcm() = FcmServer.stop()

    private fun text(d: AppDriver, id: Int) = d.activity.findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun switchTheActiveRoomAndAFourthRoomIsRefused() {
        // Three rooms are saved in order at indices 0 to 2; the first one is shown at start.
        val d = signedInWithRooms("u-7401", "Ann", 7401L to "Flat", 7402L to "Cabin", 7403L to "Office")
        assertEquals("Flat", text(d, R.id.tv_room_name))

        d.tap("btn_choice_room").tap("Cabin").waitSeconds(1)                       // P2
        // Picking the second room saves its position, 1, as the home room index, and the home
        // screen shows its name.
        assertEquals(1, SharedPrefs.getIntValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_HOME_ROOM_IDX, 0))
        assertEquals("Cabin", text(d, R.id.tv_room_name))

        d.tap("btn_choice_room").tap(ctx.getString(R.string.home_make_room)).waitSeconds(1)   // a fourth room past roomMaxCount
        // The limit keeps the user on the home screen, which shows the maximum-rooms message
        // instead of opening room making.
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        // find returns null when the text is not on screen; the error then prints the screen to
        // show what was there.
        d.find(ctx.getString(R.string.home_dialog_make_room_max_msg)) ?: error("no limit message\n" + d.screen())
    }

    @Test
    fun myRoomsListOpensARoomByItsName() {                                            // P3
        val avatar = app.avatar.Avatar()                                              // every sign-up leaves one; the member rows draw it
        UserSession.instance.authUserData = UserProfile().apply { uid = "u-7404"; nickName = "Ann"; this.avatar = avatar }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = 7404; roomName = "Loft"; manager = "u-7404" },
            arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        idle()
        // The stored avatar is the map form of the same object the session holds, so the member
        // rows can draw it.
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, "u-7404")), mapOf(AuthData.UID to "u-7404", AuthData.NICK_NAME to "Ann",
            AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true, UserProfile.AVATAR to avatarMap(avatar)))
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, "u-7404")
        val d = AppDriver().launch().waitSeconds(3)
        assertTrue(isMarkedAsMe(d.find("recycler_view_member") as android.view.ViewGroup))     // home's member strip: this is you
        d.tap("my_page_btn").waitSeconds(1).tap("navigation_bar_setting_room_edit").waitSeconds(1)
        assertEquals("RoomListActivity", d.activity.javaClass.simpleName)
        d.tap("Loft").waitSeconds(1)                                                  // the row's name takes the tap
        assertEquals("MyPartnerActivity", d.activity.javaClass.simpleName)
        // The room list passes the tapped room's id to the partner screen as an extra.
        assertEquals(7404L, d.activity.intent.getLongExtra(AppConstants.INTENT_KEY_ROOM_ID, 0))
        assertTrue(isMarkedAsMe(d.find("list_manager_info") as android.view.ViewGroup))        // the room's member rows
    }

    // the list's only row, the user's own, shows the mark that tells it is theirs
    private fun isMarkedAsMe(list: android.view.ViewGroup): Boolean =
        list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.img_user).let { it.isShown && it.drawable != null }

    @Test
    fun handATodoOverToAPartner() {                                                   // P8
        // Pushes go to a local server at the push sender's base URL. The count before the action
        // is kept so that only new messages are checked.
        FcmServer.start(app.push.PushSender().getBaseUrl())
        val sent = FcmServer.received().size
        val avatar = app.avatar.Avatar()                                            // every user has one after sign-up (the day's rates draw them)
        UserSession.instance.authUserData = UserProfile().apply { uid = "u-7411"; nickName = "Ann"; this.avatar = avatar }
        val room = RoomInfo().apply { roomID = 7411; roomName = "Flat"; manager = "u-7411" }
        RoomViewModel().makeRoom(room, arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        idle()
        // Switching the session to the second user before acceptRoomPartner makes that user the
        // one who joins the room.
        UserSession.instance.authUserData = UserProfile().apply { uid = "u-7412"; nickName = "Ben"; this.avatar = avatar }
        RoomViewModel().acceptRoomPartner(room)
        idle()
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, "u-7412")), mapOf(AuthData.UID to "u-7412", AuthData.NICK_NAME to "Ben",
            AuthData.TERM_AGREE to true, UserProfile.PUSH_TOKEN to "tok-ben"))
        put(listOf(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, "7411"), PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, "1"),
            PathItem(AppConstants.COLLECTION_GAMORA_TODO, "741101")),
            mapOf(app.todo3.TodoItem.ID to 741101L, app.todo3.TodoItem.TYPE to AppConstants.TODO_TYPE_COMMOM_DUST.toLong(),
                app.todo3.TodoItem.CONTENT to "Dust the shelves", app.todo3.TodoItem.START_DATE to 20260101L,
                app.todo3.TodoItem.CATEGORY_ID to 1L, app.todo3.TodoItem.CATEGORY_NAME to "Kitchen", app.todo3.TodoItem.OWNER to "u-7411",
                app.todo3.TodoItem.REPEAT to mapOf(app.todo3.TodoItem.REPEAT_TYPE to "DAY", app.todo3.TodoItem.REPEAT_DURATION to 1L)))
        // Signing in creates no new rooms, since the room already exists with both members in it.
        val d = signedInWithRooms("u-7411", "Ann", avatar = avatar, extra = mapOf(UserProfile.AVATAR to avatarMap(avatar)))

        d.tap("all_list_btn").waitSeconds(1).tap("layout_todo_info").tap("btn_todo_partner")
        assertEquals("SendTodoDialog", org.robolectric.shadows.ShadowDialog.getLatestDialog().javaClass.simpleName)
        d.tap("Ben").tap("btn_ok")
        assertEquals(ctx.getString(R.string.send_todo_partner_toast_msg, "Ben"), d.toast())
        val msg = fcmReceived(sent)
        assertEquals("tok-ben", msg["to"].asString)
        assertEquals(AppConstants.TYPE_SEND_TODO, msg.getAsJsonObject("data")["type"].asString)
        assertEquals("Ann", msg.getAsJsonObject("data")["nickName"].asString)
    }

    // P9's screen, from the home screen's partner button and the room partner screen's code control;
    // every user the app signs up carries an avatar, which the room partner screen's member rows draw
    private fun makePartner(d: AppDriver): AppDriver {
        // The home screen's partner button opens the room partner screen, and that screen's button
        // with the same id opens the code screen.
        d.tap("btn_make_partner").waitSeconds(1)
        assertEquals("MyPartnerActivity", d.activity.javaClass.simpleName)
        d.tap("btn_make_partner")
        assertEquals("MakePartnerActivity", d.activity.javaClass.simpleName)
        return d
    }

    @Test
    fun shareMyPartnerLinkAndEnterACode() {                                          // P9
        val d = makePartner(signedInWithRooms("u-7421", "Ann", 7421L to "Flat", avatar = app.avatar.Avatar(),
            extra = mapOf(AuthData.EMAIL to "ann@example.com", AuthData.LOGIN_TYPE_2 to "GOOGLE")))
        // The code is built from the login type and the e-mail, with a Google login shown as G/
        // followed by the address.
        assertEquals("G/ann@example.com", text(d, R.id.txt_my_id))

        d.tap("btn_sns_msg_send")
        // d.left holds the intents the app started outside itself. The share goes through a
        // chooser whose wrapped intent carries a URL in its text, and that URL's link parameter
        // holds the code.
        val chooser = d.left.last()
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        val link = android.net.Uri.parse(chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
            .getStringExtra(android.content.Intent.EXTRA_TEXT))
        assertEquals("https://gamora.welvatia.com/partner?code=G/ann@example.com", link.getQueryParameter("link"))

        d.tap("btn_input_id")                                                           // no code typed
        assertEquals(ctx.getString(R.string.make_partner_empty_code), d.toast())
    }

    @Test
    fun enterAPartnerCodeInvitesThemToTheRoom() {                                    // P9: the code as the partner's own screen shows it
        FcmServer.start(app.push.PushSender().getBaseUrl())
        // The partner being invited is stored with a login type that matches the K/ prefix and
        // with their e-mail, so the typed code finds them.
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, "u-7432")), mapOf(AuthData.UID to "u-7432", AuthData.NICK_NAME to "Bo",
            AuthData.LOGIN_TYPE_2 to "KAKAO", AuthData.EMAIL to "bo7432@example.com", UserProfile.PUSH_TOKEN to "tok-bo7432"))
        val d = makePartner(signedInWithRooms("u-7431", "Ann", 7431L to "Flat", avatar = app.avatar.Avatar()))
        d.type("edit_input_partner_id", "K/bo7432@example.com").tap("btn_input_id").waitSeconds(1)
        assertEquals(ctx.getString(R.string.invite_member_ask_toast_msg), d.toast())
        // The invite push reaches the partner's token, typed as a partner invite and carrying the
        // room id as a string.
        val msg = fcmReceivedBy("tok-bo7432")!!
        assertEquals(AppConstants.TYPE_INVITE_PARTNER, msg.getAsJsonObject("data")["type"].asString)
        assertEquals("7431", msg.getAsJsonObject("data")["roomID"].asString)
    }

    @Test
    fun unknownPartnerCodeIsRefused() {                                              // P9: the e-mail is known, but under another login
        FcmServer.start(app.push.PushSender().getBaseUrl())
        // This user's stored login type differs from the one the K/ prefix names, so the typed
        // code matches no one even though the e-mail exists.
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, "u-7442")), mapOf(AuthData.UID to "u-7442", AuthData.NICK_NAME to "Cy",
            AuthData.LOGIN_TYPE_2 to "GOOGLE", AuthData.EMAIL to "cy7442@example.com", UserProfile.PUSH_TOKEN to "tok-cy7442"))
        val d = makePartner(signedInWithRooms("u-7441", "Ann", 7441L to "Flat", avatar = app.avatar.Avatar()))
        d.type("edit_input_partner_id", "K/cy7442@example.com").tap("btn_input_id").waitSeconds(1)
        assertEquals(ctx.getString(R.string.make_partner_unknown_code), d.toast())
        // Waits half a second so that any push the refusal had sent would have time to reach the
        // server before the check.
        Thread.sleep(500)
        assertEquals(listOf<String>(), FcmServer.received().map { it["to"].asString }.filter { it == "tok-cy7442" })
    }
}
