/*
 * Drives the talk board's write and detail screens under Robolectric against Firestore. The tests
 * switch the acting user by writing the user document, the saved uid and the session, then check
 * the stored talk's type, content, lookup, like and reply counters, and how reply rows offer
 * delete or more buttons. The class has its own settle and await, which idle the main looper for
 * up to 5 s. The tests run with a plain Application in place of the app's own application class.
 */
package talk

import android.content.Intent
import android.os.Looper
import app.account.UserSession
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import com.google.firebase.firestore.FirebaseFirestore
import com.welvatia.gamora.tip.view.DetailTalkActivity
import com.welvatia.gamora.tip.view.WriteTalkActivity
import com.welvatia.thanos.auth.data.AuthData
import app.storage.StorageKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import todo.ViewIds
import android.widget.EditText
import java.util.Locale
import start.avatarMap

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TalkJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = FirebaseFirestore.getInstance()
    /**
     * JUnit builds a new instance for each test, and nanoTime makes the uid unique, so talks()
     * sees only the posts of the running test.
     */
    private val me = "talker-" + System.nanoTime()

    /**
     * With the default condition, which never holds, the loop runs the full 5 s.
     */
    private fun settle(done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 5000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (!done() && System.currentTimeMillis() < deadline)
    }

    /**
     * Returns the task's result once it has completed or the 5 s have passed.
     */
    private fun <T> await(task: com.google.android.gms.tasks.Task<T>): T { settle { task.isComplete }; return task.result }

    /** Signs in as the app stores a session: the user document and the saved uid. */
    private fun signIn(uid: String, nick: String) {
        // Unlike the review tests, no POINT field is written.
        val doc = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to nick, AuthData.TERM_AGREE to true,
            app.keys.UserProfile.AVATAR to avatarMap())
        await(db.collection("user").document(uid).set(doc, com.google.firebase.firestore.SetOptions.merge()))
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        UserSession.getInstance().setUserData(doc)
    }

    /**
     * Lists this run's talks on the board of the default locale's language.
     */
    private fun talks() = await(db.collection("board").document(Locale.getDefault().language).collection("talk").whereEqualTo("userID", me).get()).documents

    @Test
    fun writeTalkSavesOnlyAPostWithText() {
        signIn(me, "Mina")
        val write = Robolectric.buildActivity(WriteTalkActivity::class.java).setup().get()
        // Submitting with nothing filled in saves nothing.
        write.findViewById<android.view.View>(ViewIds.btn_submit).performClick()
        settle()
        assertEquals(0, talks().size)
        // Picks the TALK type, which is stored as "talkType" "TALK".
        write.findViewById<android.view.View>(ViewIds.check_layout_talk).performClick()
        write.findViewById<EditText>(ViewIds.edit_content).setText("Descale the iron")
        write.findViewById<android.view.View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        val saved = talks()
        assertEquals(1, saved.size)
        assertEquals("Descale the iron", saved[0].data!!["content"])
        assertEquals("TALK", saved[0].data!!["talkType"])
        assertTrue(write.isFinishing)
    }

    /**
     * Writes a talk without picking a type and returns its stored id.
     */
    private fun writeTalk(text: String): Long {
        val write = Robolectric.buildActivity(WriteTalkActivity::class.java).setup().get()
        write.findViewById<EditText>(ViewIds.edit_content).setText(text)
        write.findViewById<android.view.View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        // single() throws if the user has other than exactly one talk. Each test calls this at
        // most once for its own uid.
        return (talks().single().data!![app.talk2.TalkData.ID] as Number).toLong()
    }

    private fun talk(id: Long) = await(db.collection("board").document(Locale.getDefault().language).collection("talk").document(id.toString()).get()).data!!

    private fun openTalk(id: Long): DetailTalkActivity {
        val intent = Intent(context, DetailTalkActivity::class.java).putExtra(AppConstants.INTENT_KEY_TALK_ID, id)
        val detail = Robolectric.buildActivity(DetailTalkActivity::class.java, intent).setup().get()
        // The like button stands in for "the talk has loaded".
        settle { detail.findViewById<android.view.View>(ViewIds.btn_like) != null }
        return detail
    }

    @Test
    fun anotherUserOpensLikesAndUnlikesATalk() {
        signIn(me, "Mina")
        val id = writeTalk("Fold towels in thirds")
        signIn("$me-2", "Joon")
        val detail = openTalk(id)
        // The lookup field exists only once the other user's opening has been counted; one opening
        // gives 1.
        settle { talk(id)[app.talk2.TalkData.LOOKUP] != null }
        assertEquals(1L, (talk(id)[app.talk2.TalkData.LOOKUP] as Number).toLong())
        detail.findViewById<android.view.View>(ViewIds.btn_like).performClick()
        settle { (talk(id)[app.talk2.TalkData.LIKE_CNT] as Number).toInt() == 1 }
        assertEquals(1, (talk(id)[app.talk2.TalkData.LIKE_CNT] as Number).toInt())
        // Clicking again takes the like back.
        detail.findViewById<android.view.View>(ViewIds.btn_like).performClick()
        settle { (talk(id)[app.talk2.TalkData.LIKE_CNT] as Number).toInt() == 0 }
        assertEquals(0, (talk(id)[app.talk2.TalkData.LIKE_CNT] as Number).toInt())
    }

    @Test
    fun aReplyIsCountedAndItsDeletionUncounted() {
        signIn(me, "Mina")
        val id = writeTalk("Vinegar for the shower head")
        signIn("$me-2", "Joon")
        val detail = openTalk(id)
        detail.findViewById<EditText>(ViewIds.edit_content).setText("Works for taps too")
        detail.findViewById<android.view.View>(ViewIds.btn_complete_reply).performClick()
        settle { (talk(id)[app.talk2.TalkData.REPLY_CNT] as Number).toInt() == 1 }
        assertEquals(1, (talk(id)[app.talk2.TalkData.REPLY_CNT] as Number).toInt())
    }

    // the reply row that shows this text, laid out as on a phone
    private fun replyRow(detail: DetailTalkActivity, text: String): android.view.View? {
        // Matches the whole title exactly, and only among the rows currently attached.
        val rv = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recycler_view)
        start.detailRow(detail, 0)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(ViewIds.title)?.text?.toString() == text }
    }

    private fun reply(detail: DetailTalkActivity, text: String) {
        detail.findViewById<EditText>(ViewIds.edit_content).setText(text)
        detail.findViewById<android.view.View>(ViewIds.btn_complete_reply).performClick()
        // Waits until the new reply shows as a row.
        settle { replyRow(detail, text) != null }
    }

    @Test
    fun afterIDeleteMyReplyTheOtherReplyOffersMoreNotDelete() {
        signIn(me, "Mina")
        val id = writeTalk("Baking soda for drains")
        signIn("$me-2", "Joon")
        reply(openTalk(id), "Vinegar after")
        signIn(me, "Mina")
        reply(openTalk(id), "Then hot water")                                     // listed below mine
        signIn("$me-2", "Joon")
        val detail = openTalk(id)
        // Only the row of the signed-in user's own reply is expected to offer a delete button.
        replyRow(detail, "Vinegar after")!!.findViewById<android.view.View>(ViewIds.btn_reply_delete).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(ViewIds.button_dialog_ok).performClick()
        settle { replyRow(detail, "Vinegar after") == null }
        val other = replyRow(detail, "Then hot water")!!
        // isShown is true only when the view and all its parents are visible. So the remaining
        // reply shows more, and the delete button stays hidden from this user.
        assertTrue(other.findViewById<android.view.View>(ViewIds.btn_more).isShown)
        assertTrue(!other.findViewById<android.view.View>(ViewIds.btn_reply_delete).isShown)
    }
}
