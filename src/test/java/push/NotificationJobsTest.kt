package push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.ReplyType
import app.keys.UserProfile
import app.push.PushSender
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.google.firebase.messaging.RemoteMessage
import com.welvatia.gamora.R
import com.welvatia.gamora.SplashActivity
import com.welvatia.gamora.admin.AdminActivity
import com.welvatia.gamora.push.GamoraMessingService
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import notification.AdminNotifier
import partner.RoomViewModel
import standin.FcmServer
import start.AppDriver
import start.put

/** In-app notifications and push messages, from the start: a signed-in user restored by Splash. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    /**
     * The Robolectric application, used for string resources, system services and SharedPrefs.
     */
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Runs only tasks already due on the main looper; work that is delayed or runs on other
     * threads is not waited for here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null when onSuccessGetData has not run by the time idle() returns, and on failure
     * too; the deletion check relies on a removed document reading back as null.
     */
    private fun stored(path: List<PathItem>): Map<String, Any>? {
        var data: Map<String, Any>? = null
        FirestoreStore.instance.getDocumentStoreData(path, object : FirestoreStore.DocumentListener {
            // Failures are ignored on purpose, so a failed read shows up as a null result.
            override fun onFailGetData(exception: Exception) {}
            override fun onSuccessGetData(found: Map<String, Any>) { data = found }
        })
        idle()
        return data
    }

    /**
     * Sets the session user, makes a room with this user as manager, writes the user's auth
     * document, and saves the uid so Splash restores the user. It then launches the app, with
     * start as the launch intent when given, and waits three seconds.
     */
    private fun signedIn(uid: String, roomId: Long, start: Intent? = null): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann" }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Flat"; manager = uid },
            arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        // Lets makeRoom's store writes finish before the auth document and the launch.
        idle()
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann",
            AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true))
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return (if (start == null) AppDriver().launch() else AppDriver().launch(start)).waitSeconds(3)
    }

    /**
     * The path of one notification: the user document, then the notification collection keyed by
     * the decimal id, so 743101 becomes "743101".
     */
    private fun noti(uid: String, id: Long) = listOf(PathItem(AppConstants.COLLECTION_AUTH, uid), PathItem(AppConstants.COLLECTION_GAMORA_NOTIFICATON, id.toString()))

    // the list row showing this text (the row's own click listener takes the tap, not the ListView)
    private fun row(d: AppDriver, text: String): View {
        val list = d.activity.findViewById<ListView>(R.id.listview)
        // Only attached children are searched, so the row must be laid out on screen; first throws
        // if no row's type or content text matches.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { r ->
            listOf(R.id.tv_type, R.id.tv_content).any { r.findViewById<TextView>(it).text.toString() == text } }
    }

    @Test
    fun notificationsOpenTheEventClaimAndOneIsDeleted() {                             // N1, N2
        val uid = "u-7431"
        put(noti(uid, 743101), mapOf("id" to 743101L, "check" to false, "type" to "NOTICE", "content" to "Welcome aboard"))
        // limitDate is a week ahead (7 × 86400000 ms), and needAddress is false, so the claim
        // below fills in only a name and a phone.
        put(noti(uid, 743102), mapOf("id" to 743102L, "check" to false, "type" to "EVENT", "title" to "Spring event",
            "content" to "You won a mug", "talkID" to 7431L, "limitDate" to System.currentTimeMillis() + 7 * 86400000L, "needAddress" to false))
        val d = signedIn(uid, 7431)

        d.tap("btn_notification")
        assertEquals("NotificationActivity", d.activity.javaClass.simpleName)
        d.tap("Spring event")                                                      // N2: the event opens the prize claim
        assertEquals("NotificationEventUserDialogActivity", d.activity.javaClass.simpleName)
        d.type("edit_name", "Ann Lee").type("edit_phone", "010-1234").tap("btn_ok")
        assertEquals(ctx.getString(R.string.notification_event_dialog_get_send_complete), d.toast())
        // The claim is stored under the admin's from-user document, then the event keyed by the
        // notification's talkID (7431L becomes "7431"), then a participant document named by the
        // uid.
        val claim = stored(listOf(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER),
            PathItem(AppConstants.COLLECTION_GAMORA_EVENT, "7431"), PathItem(AppConstants.COLLECTION_GAMORA_PARTICIPANT, uid)))!!
        assertEquals("Ann Lee", claim["name"])
        assertEquals("010-1234", claim["phone"])

        // After the claim is sent, the screen is back on the notification list.
        assertEquals("NotificationActivity", d.activity.javaClass.simpleName)         // N1: delete the notice
        row(d, "Welcome aboard").findViewById<View>(R.id.btn_del).performClick(); d.settle()
        // Each delete asks for confirmation before anything is removed.
        d.tap(ctx.getString(R.string.gamora_yes))
        assertNull(stored(noti(uid, 743101)))
        // The in-memory list must drop the deleted notice as well, leaving only the event.
        assertEquals(listOf(743102L), TodoDataManager.mArrNotiDatas.map { it.id })
        row(d, "Spring event").findViewById<View>(R.id.btn_del).performClick(); d.settle()   // N1: the last one deleted, the empty notice shows
        d.tap(ctx.getString(R.string.gamora_yes))
        assertEquals(View.VISIBLE, d.activity.findViewById<View>(R.id.layout_empty).visibility)
    }

    /**
     * Each call builds a fresh service and calls onMessageReceived directly, skipping the FCM
     * transport; the data pairs become the message's data map.
     */
    private fun receive(vararg data: Pair<String, String>) {
        val msg = RemoteMessage.Builder("partner@fcm").apply { data.forEach { addData(it.first, it.second) } }.build()
        Robolectric.buildService(GamoraMessingService::class.java).create().get().onMessageReceived(msg)
    }

    /**
     * Returns the notification posted with this id and no tag, so a later post with the same id
     * replaces it.
     */
    private fun notice(id: Int) = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(id)

    // the activity a notice's tap opens, as the system resolves its intent
    private fun opens(id: Int): Intent {
        // Copies the Intent saved in the PendingIntent so the posted notification is left
        // unchanged.
        val tap = Intent(shadowOf(notice(id).contentIntent).savedIntent)
        // An implicit intent is resolved the way the system would; single() fails unless exactly
        // one activity matches.
        if (tap.component == null) tap.setClassName(ctx, ctx.packageManager.queryIntentActivities(tap, 0).single().activityInfo.name)
        return tap
    }

    @Test
    fun sentTodoNoticeOpensSplashWithItsTextThenHome() {                            // B4: the receiving side of P8
        receive("type" to AppConstants.TYPE_SEND_TODO, "nickName" to "Ben", "categoryName" to "Kitchen",
            "todoType" to AppConstants.TODO_TYPE_COMMOM_DUST.toString())
        // The expected text is built from the same format resource, with the to-do type's own
        // string filled in.
        val text = ctx.getString(R.string.send_todo_partner_noti_msg, "Ben", "Kitchen", ctx.getString(R.string.todo_common_dust))
        // "android.text" is the extras key for a notification's main text.
        assertEquals(text, notice(AppConstants.NOTIFICATION_SEND_TODO_REQUEST_ID).extras.getCharSequence("android.text").toString())
        val tap = opens(AppConstants.NOTIFICATION_SEND_TODO_REQUEST_ID)
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)

        // Launches Splash with the notification's tap intent, so the to-do text has to carry
        // through the start-up path to the screen.
        val d = signedIn("u-7441", 7441, tap)
        d.find(text) ?: error("no to-do text\n" + d.screen())
        d.tap(ctx.getString(R.string.gamora_ok))
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
    }

    @Test
    fun otherPushesOpenTheirScreens() {                                             // B4: admin, reply/event and partner notices
        // Each push is picked by a different data key ("toAdmin", "noti", "type") and posts under
        // its own id, so all three are checked one after another.
        receive("toAdmin" to AppConstants.TYPE_QUESTION)
        assertEquals(AdminActivity::class.java.name, opens(AppConstants.NOTIFICATION_ADMIN_QUESTION_REQUEST_ID).component!!.className)
        receive("noti" to "EVENT")
        assertEquals(SplashActivity::class.java.name, opens(AppConstants.NOTIFICATION_NOTI_EVENT_REQUEST_ID).component!!.className)
        receive("partnerName" to "Ben", "type" to AppConstants.TYPE_PARTNER_ACCEPT)
        assertEquals(SplashActivity::class.java.name, opens(AppConstants.NOTIFICATION_ACCEPT_PARTNER_REQUEST_ID).component!!.className)
    }

    @Test
    fun adminNotifierPushesToEveryAdminAndToTheWinner() {                           // B6, B7
        // Outgoing pushes go to PushSender's base URL, where FcmServer now listens.
        FcmServer.start(PushSender().getBaseUrl())
        for (uid in listOf("u-7451", "u-7452"))
            put(listOf(PathItem(AppConstants.COLLECTION_AUTH, uid)), mapOf("uid" to uid, AuthData.IS_ADMIN to true, UserProfile.PUSH_TOKEN to "tok-$uid"))
        // A user without IS_ADMIN, who is also the event winner below.
        put(listOf(PathItem(AppConstants.COLLECTION_AUTH, "u-7453")), mapOf("uid" to "u-7453", UserProfile.PUSH_TOKEN to "tok-u-7453"))
        UserSession.instance.authUserData = UserProfile().apply { uid = "u-7453"; isTermAgree = true }

        AdminNotifier.instance.pushToAdmin(ctx, AppConstants.TYPE_QUESTION)
        AdminNotifier.instance.sendEventNotification(ctx, "u-7453", ReplyType.EVENT)
        // Sending may finish off the main looper, so the received pushes are polled below.
        idle()
        val mine = listOf("tok-u-7451", "tok-u-7452", "tok-u-7453")
        // Polls every 50 ms for up to 10 seconds until three requests addressed to these tokens
        // have arrived; filtering by token ignores any other requests.
        val deadline = System.currentTimeMillis() + 10000
        while (FcmServer.received().count { it["to"].asString in mine } < 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // associateBy keeps the last request for each token, so two pushes to one token count as
        // one entry here.
        val got = FcmServer.received().filter { it["to"].asString in mine }.associateBy { it["to"].asString }
        assertEquals(AppConstants.TYPE_QUESTION, got["tok-u-7451"]!!.getAsJsonObject("data")["toAdmin"].asString)
        assertEquals(AppConstants.TYPE_QUESTION, got["tok-u-7452"]!!.getAsJsonObject("data")["toAdmin"].asString)
        assertEquals("EVENT", got["tok-u-7453"]!!.getAsJsonObject("data")["noti"].asString)
        assertEquals("local-fcm-server-key", got["tok-u-7453"]!!["authorization"].asString)   // the key read from app/info at start
    }

    /**
     * Runs after every test, including ones that fail.
     */
    @After
    fun stopFcm() = FcmServer.stop()
}
