package talk.viewmodel

import android.os.Looper
import app.avatar.Avatar
import app.talk2.DetailItemType
import app.talk2.TalkData
import com.algolia.search.saas.Client
import com.welvatia.gamora.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TalkSearchTest {
    private val context = RuntimeEnvironment.getApplication()
    private val index = Client(context.getString(R.string.algolia_application_id), context.getString(R.string.algolia_application_api_key))
        .getIndex("talk_" + Locale.getDefault().language)

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A talk as WriteTalkViewModel indexes it; returns the objectID the index gave it. */
    private fun indexTalk(id: Long, user: String, content: String): String {
        val avatar = Avatar()
        val talk = mapOf(
            TalkData.ID to id, TalkData.REG_DATE to id, TalkData.TALK_TYPE to DetailItemType.TALK.toString(),
            TalkData.CONTENT to content, TalkData.LIKE_CNT to 0, TalkData.REPLY_CNT to 0, TalkData.IS_PENALTY to false,
            TalkData.USER_ID to user, TalkData.USER_NAME to user,
            TalkData.AVATAR to mapOf(Avatar.BODY to avatar.body, Avatar.FACE to avatar.face, Avatar.CLOTHES to avatar.clothes,
                Avatar.HAIR to avatar.hair, Avatar.ACCESSORY to avatar.accessory))
        var objectID: String? = null
        index.addObjectAsync(JSONObject(talk)) { content, _ -> objectID = content.getString("objectID") }
        settle { objectID != null }
        return objectID!!
    }

    @Test
    fun searchShowsTheTalksWhoseTextMatchesAndNotTheRemovedOne() {
        indexTalk(1001, "mina", "Descaling the Kettle with citric acid")
        indexTalk(1002, "joon", "Folding towels in thirds")
        val removed = indexTalk(1003, "joon", "kettle tip I took back")
        var updated = false
        index.partialUpdateObjectAsync(JSONObject(mapOf(TalkData.IS_REMOVE to true)), removed) { _, _ -> updated = true }
        settle { updated }

        val vm = TipnTalkViewModel(context)
        vm.getSearchListData("KETTLE")
        settle { vm.arrTalkData.value != null }

        val hits = vm.arrTalkData.value!!
        assertEquals(listOf(1001L), hits.map { it.talkID })
        assertEquals("mina", hits[0].userName)
        assertEquals(DetailItemType.TALK, hits[0].talkType)
    }
}
