/*
 * Drives the admin screens end to end under Robolectric. Each test seeds documents through
 * FirestoreStore with put, signs an admin in with adminMenu, taps through the UI with AppDriver,
 * and then checks both the screen and the stored documents with stored and storedList. Tests that
 * send pushes start FcmServer at PushSender's base URL and read what it received through pushTo;
 * stopFcm runs after every test. Rows are found by their visible text, so the assertions depend on
 * exact labels such as "Result: Done".
 */
package admin

import android.Manifest
import android.content.Intent
import android.net.Uri
import java.io.File
import android.os.Looper
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.welvatia.gamora.admin.AdminActivity
import com.welvatia.gamora.push.GamoraMessingService
import notification.AdminNotifier
import org.robolectric.Robolectric
import app.avatar.CartEntry
import app.avatar.Product
import app.avatar.ShopOrder
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.zenrarex.BooleanLoadCallback
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.PenaltyType
import app.talk2.DetailItemType
import app.talk2.TalkData
import com.welvatia.gamora.R
import inquiry.Inquiry
import model.PenaltyData
import model.EventData
import model.EventType
import app.keys.NoticeItem
import app.push.PushSender
import com.google.gson.JsonObject
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import standin.FcmServer
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.storedList
import start.AppDriver
import start.stored

/** The admin screens from the start: an admin user restored by Splash taps the home admin button. */
@RunWith(RobolectricTestRunner::class)
class AdminJobsTest {
    /**
     * Runs everything queued on the main looper, so Firestore callbacks posted there finish before
     * the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Writes data as one document at the path formed by the PathItems in order. Success and
     * failure are both ignored, so a failed write shows up only later, as a missing row or a null
     * from stored.
     */
    private fun put(data: Map<String, Any>, vararg path: PathItem) {
        FirestoreStore.instance.putStoreData(path.toList(), data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {}
            override fun onFailPutData(exception: Exception) {}
        })
        // Idling here makes each seeded document visible before the next put or launch.
        idle()
    }

    // the admin's user document (isAdmin set by hand on the server) and saved uid, as after a sign-in
    private fun adminMenu(uid: String): AppDriver {
        // The session user, the admin document with IS_ADMIN true and the saved user id are all
        // set before launch, so the app starts already signed in as this uid.
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Boss" }
        put(mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Boss", AuthData.TERM_AGREE to true, AuthData.IS_ADMIN to true,
            UserProfile.IS_ROOM_UPDATE to true),
            PathItem(StorageKeys().COLLECTION_AUTH, uid))
        SharedPrefs.addStringValuePref(RuntimeEnvironment.getApplication(), SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        // Three seconds covers the launch to the home screen; the assertion right after the tap
        // fails at once if the admin button did not open AdminActivity.
        val d = AppDriver().launch().waitSeconds(3).tap("btn_amdin").waitSeconds(1)
        assertEquals("AdminActivity", d.activity.javaClass.simpleName)
        return d
    }

    // the row of the list on screen that shows text
    private fun row(d: AppDriver, text: String): View {
        val rv = d.activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Only children currently attached to recycler_view are searched, so a row scrolled off
        // screen is not found. When no row contains the text, first throws NoSuchElementException,
        // which makes row also work as an existence check.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> texts(r).any { it.contains(text) } }
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf()

    @Test
    fun ad1ApprovingAReportPenalisesTheTalk() {
        // two reports as DetailTalkViewModel.sendPenaltyTalk writes them, on two talks of a plain user; the first on the Korean board
        for ((id, type, content) in listOf(Triple(7811L, PenaltyType.ADS, "Buy cheap pills"), Triple(7812L, PenaltyType.DIRECT, "I disagree"))) {
            // Report 7811 sits on the ko board and 7812 on en, so the approved talk is later read
            // back from board/ko.
            val board = if (id == 7811L) "ko" else "en"
            put(mapOf(TalkData.TALK_TYPE to DetailItemType.TALK, TalkData.ID to id, TalkData.CONTENT to content), PathItem("board", board), PathItem("talk", "$id"))
            // Report document ids are 1781000000000 plus the talk id; for example, 7811 gives
            // 1781000007811, the id the assertions read back.
            put(mapOf(PenaltyData.ID to 1781000000000L + id, PenaltyData.PENALTY_TYPE to type, PenaltyData.TALK_TYPE to DetailItemType.TALK,
                PenaltyData.TALK_ID to id, PenaltyData.REASON to "rude", PenaltyData.CONTENT to content, PenaltyData.USER_ID to "u-7810",
                PenaltyData.USER_NAME to "Reporter", PenaltyData.ORIGIN_TALK_ID to id, PenaltyData.LANGUAGE to board, PenaltyData.IS_PENALTY_RESULT to false, PenaltyData.IS_FINISH to false),
                PathItem("admin", "from_user"), PathItem("penalty", "${1781000000000L + id}"))
        }
        val d = adminMenu("u-7801").tap("btn_penalty").waitSeconds(2)
        val spam = row(d, "Buy cheap pills")
        // Called only for its throw: both reports must be listed before one is approved.
        row(d, "I disagree")
        // Checking radio_penalty_ok before finishing approves the report, and the row should then
        // read "Result: Deleted".
        spam.findViewById<RadioButton>(R.id.radio_penalty_ok).isChecked = true
        spam.findViewById<View>(R.id.btn_penalty_finish).performClick()
        d.waitSeconds(2)
        assertEquals("Result: Deleted", row(d, "Buy cheap pills").findViewById<TextView>(R.id.tv_finish).text.toString())
        // Approval sets IS_PENALTY_RESULT on the report and IS_PENALTY on the reported talk, while
        // the untouched second report keeps IS_FINISH false.
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("penalty", "1781000007811"))!![PenaltyData.IS_PENALTY_RESULT])
        assertEquals(true, stored(PathItem("board", "ko"), PathItem("talk", "7811"))!![TalkData.IS_PENALTY])
        assertEquals(false, stored(PathItem("admin", "from_user"), PathItem("penalty", "1781000007812"))!![PenaltyData.IS_FINISH])
    }

    @Test
    fun ad1AReportIsPushedToTheAdminWhoseNoticeOpensTheAdminMenu() {
        // The fake push endpoint must be running before pushToAdmin sends, or pushTo finds nothing
        // and times out.
        FcmServer.start(PushSender().getBaseUrl())
        // The admin is written to the user collection with a push token, and the push is expected
        // at that token.
        put(mapOf(AuthData.UID to "u-7802", AuthData.NICK_NAME to "Boss2", AuthData.IS_ADMIN to true, UserProfile.PUSH_TOKEN to "tok-7802"), PathItem("user", "u-7802"))
        // the reporting user's app tells the admins (DetailTalkActivity after a report)
        UserSession.instance.authUserData = UserProfile().apply { uid = "u-7810"; nickName = "Reporter"; isTermAgree = true }
        AdminNotifier.instance.pushToAdmin(RuntimeEnvironment.getApplication(), AppConstants.TYPE_PENALTY)
        idle()
        // pushTo returns null after ten seconds with no message for the token, and the !! then
        // fails the test.
        val data = pushTo("tok-7802")!!.getAsJsonObject("data")
        // the admin's phone receives it
        val msg = RemoteMessage.Builder("admin@fcm").apply { data.entrySet().forEach { addData(it.key, it.value.asString) } }.build()
        Robolectric.buildService(GamoraMessingService::class.java).create().get().onMessageReceived(msg)
        val nm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is found by its fixed id; its tap intent must target AdminActivity.
        val tap = shadowOf(nm.getNotification(AppConstants.NOTIFICATION_ADMIN_PENALTY_REQUEST_ID).contentIntent).savedIntent
        assertEquals(AdminActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun ad2FinishingAWithdrawalRequest() {
        // as SettingActivity.sendExitUser writes it when a plain user leaves
        put(mapOf(PenaltyData.ID to 1782000007820L, PenaltyData.USER_ID to "u-7820", PenaltyData.REASON to "Too many alarms",
            PenaltyData.LOGIN_TYPE to "GOOGLE", PenaltyData.EMAIL to "leaver@example.com"), PathItem("admin", "from_user"), PathItem("exit", "1782000007820"))
        val d = adminMenu("u-7801").tap("btn_quit").waitSeconds(2)
        // Withdrawal rows are matched by their "Reason: " label, and before finishing they read
        // "Result: Pending".
        val exit = row(d, "Reason: Too many alarms")
        assertEquals("Result: Pending", exit.findViewById<TextView>(R.id.tv_finish).text.toString())
        exit.findViewById<View>(R.id.btn_penalty_finish).performClick()
        d.waitSeconds(2)
        // Finishing writes IS_FINISH on the exit document and relabels the row "Result: Done".
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("exit", "1782000007820"))!![PenaltyData.IS_FINISH])
        assertEquals("Result: Done", row(d, "Reason: Too many alarms").findViewById<TextView>(R.id.tv_finish).text.toString())
    }

    @Test
    fun ad4AnsweringAQuestion() {
        // as QnaInquiryFragment writes a plain user's question
        put(mapOf(Inquiry.ID to "1784000007840", Inquiry.DATE to "Wed Dec 16 10:00:00 UTC 2026", Inquiry.MESSAGE to "How do I share a room?",
            Inquiry.E_MAIL to "asker@example.com", Inquiry.USER_ID to "u-7840"), PathItem("admin", "from_user"), PathItem("question", "1784000007840"))
        val d = adminMenu("u-7801").tap("btn_question").waitSeconds(2)
        val q = row(d, "Content: How do I share a room?")
        assertEquals("Result: Not done", q.findViewById<TextView>(R.id.tv_finish).text.toString())
        q.findViewById<View>(R.id.btn_penalty_finish).performClick()
        d.waitSeconds(1)
        // Answering is recorded as Inquiry.RESPONSE true on the question document.
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("question", "1784000007840"))!![Inquiry.RESPONSE])
        assertEquals("Result: Done", row(d, "Content: How do I share a room?").findViewById<TextView>(R.id.tv_finish).text.toString())
        // a partnership inquiry, as AdInquiryFragment writes it, is answered in its own collection
        put(mapOf(Inquiry.ID to "1784000007841", Inquiry.MESSAGE to "Sell our mops?", Inquiry.E_MAIL to "biz@example.com", Inquiry.COMPANY to "Mops Inc",
            Inquiry.PERSON_NAME to "Lee", Inquiry.USER_ID to "u-7841"), PathItem("admin", "from_user"), PathItem("cooperrate", "1784000007841"))
        // btn_back returns to the admin menu before the partnership list opens; that list shows
        // the document seeded in the cooperrate collection.
        d.tap("btn_back").tap("btn_partnership").waitSeconds(2)
        row(d, "Content: Sell our mops?").findViewById<View>(R.id.btn_penalty_finish).performClick()
        d.waitSeconds(1)
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("cooperrate", "1784000007841"))!![Inquiry.RESPONSE])
    }

    private fun pushTo(token: String): JsonObject? {
        // Polls every 50 ms for up to ten seconds because the push reaches FcmServer
        // asynchronously; the latest message for the token wins.
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            FcmServer.received().lastOrNull { it["to"].asString == token }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @After
    fun stopFcm() = FcmServer.stop()

    // an event as the admin console stores it, with two entrants as the event page enters them
    private fun eventWithEntrants(): AppDriver {
        // Starting FcmServer here lets ad5 check the push sent to the picked winner.
        FcmServer.start(PushSender().getBaseUrl())
        put(mapOf(AuthData.UID to "u-7851", AuthData.NICK_NAME to "Winner7851", UserProfile.PUSH_TOKEN to "tok-7851"), PathItem("user", "u-7851"))
        put(mapOf(EventData.TYPE to EventType.APPLY, EventData.EVENT_ID to 7850L, EventData.TITLE to "Spring draw", EventData.EVENT_URL to "https://example.com/e7850.png",
            EventData.START_DATE to 1786000000000L, EventData.END_DATE to 1786600000000L), PathItem("admin", "from_user"), PathItem("event", "7850"))
        for (uid in listOf("u-7851", "u-7852"))
            // Each entrant is a document in the event's participant subcollection keyed by uid,
            // with loginType GOOGLE; ad7 expects that entrant to appear as "G" in the CSV.
            put(mapOf("uid" to uid, "loginType" to "GOOGLE", "email" to "$uid@example.com", "regData" to "20261201"),
                PathItem("admin", "from_user"), PathItem("event", "7850"), PathItem("participant", uid))
        return adminMenu("u-7801").tap("btn_event").waitSeconds(2)
    }

    @Test
    fun ad5PickingAWinnerNotifiesAndListsThem() {
        val d = eventWithEntrants()
        row(d, "Spring draw").findViewById<View>(R.id.btn_user_participate_list).performClick()
        d.settle(); d.waitSeconds(2)
        // Both seeded entrants are counted.
        assertEquals("Total: 2", (d.find("tv_all_count") as TextView).text.toString())
        row(d, "u-7851@example.com").findViewById<View>(R.id.btn_user_layout).performClick()
        d.settle()
        // The winner dialog is captured now, before the date picker opens, so a later dialog
        // cannot take its place as the latest one.
        val dialog = ShadowDialog.getLatestDialog()
        // Fills in the message and prize, marks that an address is needed, and opens the
        // limit-date picker and confirms it with "OK" before pressing the winner dialog's own
        // btn_ok.
        d.type("edit_msg", "You won!").type("edit_gift", "Mug").tap("radio_address_need").tap("btn_input_limit_date").tap("OK")
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        d.waitSeconds(2)
        // Only the picked entrant gets isWinning; the other document has no such field, so stored
        // returns null for it.
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("event", "7850"), PathItem("participant", "u-7851"))!!["isWinning"])
        assertEquals(null, stored(PathItem("admin", "from_user"), PathItem("event", "7850"), PathItem("participant", "u-7852"))!!["isWinning"])
        // The winner's notification subcollection holds exactly one document, whose REPLY_USER is
        // the prize; single throws on zero or several.
        assertEquals("Mug", storedList("notification", PathItem("user", "u-7851")).single()[NoticeItem.REPLY_USER])
        assertEquals("EVENT", pushTo("tok-7851")!!.getAsJsonObject("data")["noti"].asString)
        assertEquals("Winners: 1", (d.find("tv_winning_count") as TextView).text.toString())
        // the event's winners list shows the pick and its prize
        d.back()
        row(d, "Spring draw").findViewById<View>(R.id.btn_user_winning_list).performClick()
        d.settle(); d.waitSeconds(2)
        // The winners list counts only the one pick.
        assertEquals("Total: 1", (d.find("tv_all_count") as TextView).text.toString())
        assertEquals("Mug", row(d, "u-7851@example.com").findViewById<TextView>(R.id.tv_product).text.toString())
    }
    @Test
    fun ad3MarkingAnOrderDeliveredTellsTheBuyer() {
        FcmServer.start(PushSender().getBaseUrl())
        // a plain user's order, stored by the app's own shop code
        put(mapOf(AuthData.UID to "u-7830", AuthData.NICK_NAME to "Buyer7830", UserProfile.PUSH_TOKEN to "tok-7830"), PathItem("user", "u-7830"))
        UserSession.instance.authUserData = UserProfile().apply { uid = "u-7830"; nickName = "Buyer7830"; email = "buyer@example.com" }
        // The order goes through the app's own buy path: two Tumblers at 100 points each, with
        // receiver name, address and phone.
        TodoDataManager.buyPointMallProduct(CartEntry(Product("p-7830").apply { name = "Tumbler"; point = 100 }, 2), "Kim", "1 Main St", "555-7830",
            object : BooleanLoadCallback {
                override fun onStartTransactionData() {}
                override fun onCompleteTransactionData(isSuccess: Boolean) {}
                override fun onErrorData() {}
            })
        idle()
        // buyPointMallProduct generates the order id, so it is read back from the buyer's
        // point_shop subcollection, which must hold exactly one order.
        val orderId = storedList("point_shop", PathItem("user", "u-7830")).single()[ShopOrder.ID].toString()
        val d = adminMenu("u-7801").tap("btn_deal_list").waitSeconds(2)
        val order = row(d, "Product: Tumbler")
        // The row shows the receiver name and phone joined by " / ".
        assertEquals("Kim / 555-7830", order.findViewById<TextView>(R.id.tv_phone).text.toString())
        order.findViewById<View>(R.id.btn_penalty_finish).performClick()
        d.waitSeconds(2)
        // Delivery is recorded on both copies under the same order id: IS_FINISH on the admin copy
        // and SEND_DELIVER on the buyer's.
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("point_shop", orderId))!![PenaltyData.IS_FINISH])
        assertEquals(true, stored(PathItem("user", "u-7830"), PathItem("point_shop", orderId))!![ShopOrder.SEND_DELIVER])
        assertEquals("Tumbler", storedList("notification", PathItem("user", "u-7830")).single()[NoticeItem.CONTENT])
        assertEquals("SHOP_DELIVER", pushTo("tok-7830")!!.getAsJsonObject("data")["noti"].asString)
    }

    @Test
    fun ad6PushToOneUserAndToAllOfALanguage() {
        FcmServer.start(PushSender().getBaseUrl())
        // Two ja users and one en user, each with nickname "Nick" plus uid and push token "tok-"
        // plus uid.
        for ((uid, lang) in listOf("u-7861" to "ja", "u-7862" to "ja", "u-7863" to "en"))
            put(mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Nick$uid", "language" to lang, UserProfile.PUSH_TOKEN to "tok-$uid"), PathItem("user", uid))
        val d = adminMenu("u-7801").tap("btn_point_mall").waitSeconds(1)
        // A nickname search finds the en user, and the token shown confirms which user gets the
        // message.
        d.tap("btn_individual").type("edit_name", "Nicku-7863").tap("btn_search").waitSeconds(1)
        assertEquals("tok-u-7863", (d.find("tv_token") as TextView).text.toString())
        d.type("edit_message", "Hello you").tap("btn_send_message")
        assertEquals("Hello you", pushTo("tok-u-7863")!!.getAsJsonObject("data")["message"].asString)
        // btn_all with btn_ja sends the broadcast to the users stored with language ja.
        d.tap("btn_all").tap("btn_ja").type("edit_message", "Hello ja").tap("btn_send_message")
        for (uid in listOf("u-7861", "u-7862")) assertEquals("ADMIN_MSG", pushTo("tok-$uid")!!.getAsJsonObject("data")["type"].asString)
        // The en user received only the individual message, so the ja broadcast did not reach
        // them.
        assertEquals(listOf("Hello you"), FcmServer.received().filter { it["to"].asString == "tok-u-7863" }.map { it.getAsJsonObject("data")["message"].asString })
    }

    @Test
    fun ad7DownloadSharesTheParticipantsFile() {
        val d = eventWithEntrants()
        row(d, "Spring draw").findViewById<View>(R.id.btn_user_participate_list).performClick()
        d.settle(); d.waitSeconds(2)
        // Without the storage permissions, the first tap only requests them, write before read, in
        // the same order checkStoragePermission uses.
        d.tap("btn_down")
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            shadowOf(d.activity).lastRequestedPermission.requestedPermissions.toList())
        // Once both are granted, the second tap writes the file and starts sharing it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        d.tap("btn_down")
        // The last started intent wraps the share in EXTRA_INTENT, and its stream points at the
        // file through the app's content provider.
        val share = d.left.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.welvatia.gamora.provider/internal_files/event_7850.csv", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        // The file sits in the activity's files directory and is named after the event id.
        val rows = File(d.activity.filesDir, "event_7850.csv").readLines()
        // Each row quotes regData, the login letter and the email in participant order; the last
        // field is cut off with substringBeforeLast and never checked.
        assertEquals(listOf("u-7851", "u-7852").map { "\"20261201\",\"G\",\"$it@example.com\"" }, rows.map { it.substringBeforeLast(",") })
    }
}
