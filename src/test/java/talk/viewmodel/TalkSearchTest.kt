/*
 * Checks that searching from the feed's header lists only the talks whose text matches, case
 * aside, and leaves out one marked removed. Three talks are written straight into the
 * talk_<language> Algolia index in the shape the app indexes them. One of them is then flagged
 * IS_REMOVE with a partial update. Only after both waits does a signed-in user open the feed and
 * search.
 */
package talk.viewmodel

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.avatar.Avatar
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.talk2.DetailItemType
import app.talk2.TalkData
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.algolia.search.saas.Client
import com.google.firebase.firestore.FirebaseFirestore
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.data.AuthData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import start.AppDriver
import start.await
import todo.ViewIds
import java.util.Locale

/** T2: search talks from the feed's header, reached from home's tips & talk "more". */
@RunWith(RobolectricTestRunner::class)
class TalkSearchTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The index client is built from the app's string resources, and the index name uses the
     * default locale's language.
     */
    private val index = Client(context.getString(R.string.algolia_application_id), context.getString(R.string.algolia_application_api_key))
        .getIndex("talk_" + Locale.getDefault().language)

    /**
     * Checks done before idling, so a condition already true returns at once. It gives up quietly
     * after 10 seconds.
     */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A talk as WriteTalkViewModel indexes it; returns the objectID the index gave it. */
    private fun indexTalk(id: Long, user: String, content: String): String {
        // A default Avatar fills the talk's avatar map.
        val avatar = Avatar()
        // REG_DATE reuses the id as its value.
        val talk = mapOf(
            TalkData.ID to id, TalkData.REG_DATE to id, TalkData.TALK_TYPE to DetailItemType.TALK.toString(),
            TalkData.CONTENT to content, TalkData.LIKE_CNT to 0, TalkData.REPLY_CNT to 0, TalkData.IS_PENALTY to false,
            TalkData.USER_ID to user, TalkData.USER_NAME to user,
            TalkData.AVATAR to mapOf(Avatar.BODY to avatar.body, Avatar.FACE to avatar.face, Avatar.CLOTHES to avatar.clothes,
                Avatar.HAIR to avatar.hair, Avatar.ACCESSORY to avatar.accessory))
        var objectID: String? = null
        // The callback's error argument is ignored. If the add fails, objectID stays null and the
        // !! below fails after the wait.
        index.addObjectAsync(JSONObject(talk)) { content, _ -> objectID = content.getString("objectID") }
        settle { objectID != null }
        return objectID!!
    }

    // a signed-in user with a room, on the main screen
    private fun signedIn(uid: String, room: Long): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Mina" }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = room; roomName = "Home"; manager = uid },
            arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
        shadowOf(Looper.getMainLooper()).idle()
        val doc = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Mina", AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to room, RoomInfo.NAME to "Home", RoomInfo.MANAGER to uid)))
        await(FirebaseFirestore.getInstance().collection("user").document(uid).set(doc, com.google.firebase.firestore.SetOptions.merge()))
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    // the talk texts the feed shows
    private fun feed(d: AppDriver): List<String> {
        val rv = d.find("recycler_view") as RecyclerView
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(ViewIds.tv_content)?.text?.toString() }
    }

    @Test
    fun searchShowsTheTalksWhoseTextMatchesAndNotTheRemovedOne() {
        // Only 1001 and 1003 contain kettle7631 in some case, 1002 does not, and 1003 is removed,
        // so one talk should come back.
        indexTalk(1001, "mina", "Descaling the Kettle7631 with citric acid")
        indexTalk(1002, "joon", "Folding towels in thirds")
        val removed = indexTalk(1003, "joon", "kettle7631 tip I took back")
        var updated = false
        // The flag is set by the callback whether or not the update succeeded.
        index.partialUpdateObjectAsync(JSONObject(mapOf(TalkData.IS_REMOVE to true)), removed) { _, _ -> updated = true }
        settle { updated }

        val d = signedIn("u7631a", 7631).tap("btn_tip_and_talk_more").waitSeconds(2)
        val search = d.find("edit_content") as EditText                    // the feed's header
        // Upper case against Kettle7631 and kettle7631 in the index checks that matching ignores
        // case.
        search.setText("KETTLE7631")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Exact list equality also fails if any other row with text is laid out.
        settle { feed(d) == listOf("Descaling the Kettle7631 with citric acid") }
        assertEquals(listOf("Descaling the Kettle7631 with citric acid"), feed(d))
    }
}
