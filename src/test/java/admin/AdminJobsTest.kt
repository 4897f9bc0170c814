package admin

import android.os.Looper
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
import start.AppDriver

/** The admin screens from the start: an admin user restored by Splash taps the home admin button. */
@RunWith(RobolectricTestRunner::class)
class AdminJobsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun put(data: Map<String, Any>, vararg path: PathItem) {
        FirestoreStore.instance.putStoreData(path.toList(), data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {}
            override fun onFailPutData(exception: Exception) {}
        })
        idle()
    }

    private fun stored(vararg path: PathItem): Map<String, Any>? {
        var data: Map<String, Any>? = null
        FirestoreStore.instance.getDocumentStoreData(path.toList(), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) {}
            override fun onSuccessGetData(found: Map<String, Any>) { data = found }
        })
        idle()
        return data
    }

    // the admin's user document (isAdmin set by hand on the server) and saved uid, as after a sign-in
    private fun adminMenu(uid: String): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Boss" }
        put(mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Boss", AuthData.TERM_AGREE to true, AuthData.IS_ADMIN to true,
            UserProfile.IS_ROOM_UPDATE to true),
            PathItem(StorageKeys().COLLECTION_AUTH, uid))
        SharedPrefs.addStringValuePref(RuntimeEnvironment.getApplication(), SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        val d = AppDriver().launch().waitSeconds(3).tap("btn_amdin").waitSeconds(1)
        assertEquals("AdminActivity", d.activity.javaClass.simpleName)
        return d
    }

    // the row of the list on screen that shows text
    private fun row(d: AppDriver, text: String): View {
        val rv = d.activity.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> texts(r).any { it.contains(text) } }
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf()

    @Test
    fun ad1ApprovingAReportPenalisesTheTalk() {
        // two reports as DetailTalkViewModel.sendPenaltyTalk writes them, on two talks of a plain user
        for ((id, type, content) in listOf(Triple(7811L, PenaltyType.ADS, "Buy cheap pills"), Triple(7812L, PenaltyType.DIRECT, "I disagree"))) {
            put(mapOf(TalkData.TALK_TYPE to DetailItemType.TALK, TalkData.ID to id, TalkData.CONTENT to content), PathItem("board", "en"), PathItem("talk", "$id"))
            put(mapOf(PenaltyData.ID to 1781000000000L + id, PenaltyData.PENALTY_TYPE to type, PenaltyData.TALK_TYPE to DetailItemType.TALK,
                PenaltyData.TALK_ID to id, PenaltyData.REASON to "rude", PenaltyData.CONTENT to content, PenaltyData.USER_ID to "u-7810",
                PenaltyData.USER_NAME to "Reporter", PenaltyData.ORIGIN_TALK_ID to id, PenaltyData.IS_PENALTY_RESULT to false, PenaltyData.IS_FINISH to false),
                PathItem("admin", "from_user"), PathItem("penalty", "${1781000000000L + id}"))
        }
        val d = adminMenu("u-7801").tap("btn_penalty").waitSeconds(2)
        val spam = row(d, "Buy cheap pills")
        row(d, "I disagree")
        spam.findViewById<RadioButton>(R.id.radio_penalty_ok).isChecked = true
        spam.findViewById<View>(R.id.btn_penalty_finish).performClick()
        d.waitSeconds(2)
        assertEquals("Result: Deleted", row(d, "Buy cheap pills").findViewById<TextView>(R.id.tv_finish).text.toString())
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("penalty", "1781000007811"))!![PenaltyData.IS_PENALTY_RESULT])
        assertEquals(true, stored(PathItem("board", "en"), PathItem("talk", "7811"))!![TalkData.IS_PENALTY])
        assertEquals(false, stored(PathItem("admin", "from_user"), PathItem("penalty", "1781000007812"))!![PenaltyData.IS_FINISH])
    }

    @Test
    fun ad2FinishingAWithdrawalRequest() {
        // as SettingActivity.sendExitUser writes it when a plain user leaves
        put(mapOf(PenaltyData.ID to 1782000007820L, PenaltyData.USER_ID to "u-7820", PenaltyData.REASON to "Too many alarms",
            PenaltyData.LOGIN_TYPE to "GOOGLE", PenaltyData.EMAIL to "leaver@example.com"), PathItem("admin", "from_user"), PathItem("exit", "1782000007820"))
        val d = adminMenu("u-7801").tap("btn_quit").waitSeconds(2)
        val exit = row(d, "Reason: Too many alarms")
        assertEquals("Result: Pending", exit.findViewById<TextView>(R.id.tv_finish).text.toString())
        exit.findViewById<View>(R.id.btn_penalty_finish).performClick()
        d.waitSeconds(2)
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
        assertEquals(true, stored(PathItem("admin", "from_user"), PathItem("question", "1784000007840"))!![Inquiry.RESPONSE])
        assertEquals("Result: Done", row(d, "Content: How do I share a room?").findViewById<TextView>(R.id.tv_finish).text.toString())
    }
}
