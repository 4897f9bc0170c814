/*
 * Drives the talk screens end to end under Robolectric, with a signed-in user clicking through
 * them. Each test signs a user in by merging a user document into Firestore and the session. It
 * then writes talks through WriteTalkActivity and opens them in DetailTalkActivity or in the feed
 * reached through AppDriver. After each click the test hands settle the condition the next checks
 * need. It then checks one fact in up to three places: the talk document under
 * board/<language>/talk, the search index talk_<language>, and the text in the RecyclerView rows.
 * Calling signIn again mid-test switches the acting user, so the order of signIn calls decides who
 * writes, likes, replies, deletes or reports.
 */
package talk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.talk2.TalkData
import app.todo2.AppConstants
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.google.firebase.firestore.FirebaseFirestore
import com.welvatia.gamora.R
import com.welvatia.gamora.tip.view.DetailTalkActivity
import com.welvatia.gamora.tip.view.WriteTalkActivity
import com.welvatia.thanos.auth.data.AuthData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import start.AppDriver
import start.detailRow
import start.indexHit
import start.avatarMap
import todo.ViewIds
import java.util.Locale
import start.await
import start.settle

/** T1 feed, T6 re-reply and reply deletion, likes and replies kept in step in Firestore, the index and on screen. */
@RunWith(RobolectricTestRunner::class)
class TalkMoreJobsTest {
    /**
     * The Robolectric application, used for shared prefs, the content resolver, intents and string
     * resources.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val db = FirebaseFirestore.getInstance()
    /**
     * One language code names both the board/<lang> document and the talk_<lang> index, so
     * Firestore reads and index lookups in a run refer to the same talks.
     */
    private val lang = Locale.getDefault().language

    /**
     * Builds the user document from uid, nickname, term agreement and an avatar map, and drops the
     * avatar when avatar is false. When room is given, it first creates the room with a single
     * Kitchen category and adds the room flag and room list to the document. The document is
     * merged into user/<uid>, the uid goes into shared prefs, and the session takes the same map,
     * which makes this uid the acting user.
     */
    private fun signIn(uid: String, nick: String, room: Long? = null, avatar: Boolean = true) {
        val doc = HashMap<String, Any>(mapOf(AuthData.UID to uid, AuthData.NICK_NAME to nick, AuthData.TERM_AGREE to true,
            UserProfile.AVATAR to avatarMap()))
        if (!avatar) doc.remove(UserProfile.AVATAR)
        if (room != null) {
            // authUserData is set before makeRoom, so the room is made while this uid is the
            // session user, matching manager = uid.
            UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = nick }
            RoomViewModel().makeRoom(RoomInfo().apply { roomID = room; roomName = "Home"; manager = uid },
                arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
            settle()
            // The room fields go into the document only after the room exists locally, so the
            // stored profile points at a room the app already has.
            doc[UserProfile.IS_ROOM_UPDATE] = true
            doc[UserProfile.ROOM_INFO] = listOf(mapOf(RoomInfo.ID to room, RoomInfo.NAME to "Home", RoomInfo.MANAGER to uid))
        }
        // SetOptions.merge keeps fields already on user/<uid>, so signing the same uid in again
        // only overwrites the keys in doc.
        await(db.collection("user").document(uid).set(doc, com.google.firebase.firestore.SetOptions.merge()))
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        UserSession.getInstance().setUserData(doc)
    }

    /**
     * Every talk in this language's board whose userID field equals uid.
     */
    private fun talksBy(uid: String) = await(db.collection("board").document(lang).collection("talk").whereEqualTo("userID", uid).get()).documents

    /**
     * The talk document is named by its numeric id; !! fails the test if the document has no data.
     */
    private fun talk(id: Long) = await(db.collection("board").document(lang).collection("talk").document(id.toString()).get()).data!!

    /**
     * Firestore hands integer fields back as Long, so the counter is read as Number and narrowed
     * to Int.
     */
    private fun count(id: Long, key: String) = (talk(id)[key] as Number).toInt()

    /** Writes a talk from the write screen. */
    private fun writeTalk(uid: String, text: String): Long {
        // No talk id extra, so the screen writes a new talk; setup() runs the activity through
        // create, start and resume.
        val write = Robolectric.buildActivity(WriteTalkActivity::class.java).setup().get()
        write.findViewById<EditText>(ViewIds.edit_content).setText(text)
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        // The write screen finishing marks the submit as done.
        settle { write.isFinishing }
        // The screen does not hand back the new id, so it is read from Firestore by matching the
        // text.
        return id(uid, text)
    }

    /**
     * Takes the first of uid's talks whose CONTENT equals text exactly and returns its ID field.
     * first throws if none matches, so each text must be unique for that user.
     */
    private fun id(uid: String, text: String) = (talksBy(uid).first { it.data!![TalkData.CONTENT] == text }.data!![TalkData.ID] as Number).toLong()

    /** A talk with a picture: the crop screen hands back a content uri that the resolver serves. */
    private fun writePictureTalk(uid: String, text: String): Long {
        // Any uri works as long as it matches the one registered with the resolver below.
        val picture = Uri.parse("content://talk.test/7601.png")
        // An 8 by 8 RGB PNG built in memory, so the resolver serves real image bytes the screen
        // can decode.
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // Each open of the uri gets a new stream over the same bytes, so the picture can be read
        // more than once.
        shadowOf(context.contentResolver).registerInputStreamSupplier(picture) { png.inputStream() }
        val write = Robolectric.buildActivity(WriteTalkActivity::class.java).setup().get()
        // onActivityResult is protected on Activity, so it is called by reflection with request
        // code 72 and RESULT_OK. This hands the picked picture to the write screen.
        val onResult = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
        onResult.isAccessible = true
        onResult.invoke(write, 72, Activity.RESULT_OK, Intent().setData(picture))
        // The picture area turning visible shows the result was taken before the text is typed.
        assertEquals(View.VISIBLE, write.findViewById<View>(ViewIds.layout_input_img).visibility)
        write.findViewById<EditText>(ViewIds.edit_content).setText(text)
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        return id(uid, text)
    }

    private fun openTalk(id: Long): DetailTalkActivity {
        // The talk id travels as a Long extra under INTENT_KEY_TALK_ID.
        val intent = Intent(context, DetailTalkActivity::class.java).putExtra(AppConstants.INTENT_KEY_TALK_ID, id)
        val detail = Robolectric.buildActivity(DetailTalkActivity::class.java, intent).setup().get()
        // A like button in row 0 shows the talk row has been bound.
        settle { detailRow(detail, 0)?.findViewById<View>(ViewIds.btn_like) != null }
        return detail
    }

    /**
     * Concatenates tv_content and title for each laid-out row, with a missing view counting as
     * empty, so a talk row and a reply row both yield their text. Only children currently attached
     * to the RecyclerView are read, not every adapter item.
     */
    private fun texts(a: Activity): List<String> {
        val rv = a.findViewById<RecyclerView>(ViewIds.recycler_view)
        detailRow(a, 0)
        return (0 until rv.childCount).map { i -> listOf(ViewIds.tv_content, ViewIds.title).map { rv.getChildAt(i).findViewById<TextView>(it)?.text?.toString() ?: "" }.joinToString("") }
    }

    /** What the search index holds for the talk whose text has this word. */
    private fun indexed(word: String): JSONObject {
        // The !! fails the test at once when no hit is found, instead of passing null on.
        return indexHit("talk_$lang", TalkData.CONTENT, word)!!
    }

    /**
     * Two users each write one talk, the first one with a picture, and the second user likes the
     * picture talk. The second user then signs in again with a room, launches the app and opens
     * the feed. Three orders are checked there: recent puts the later talk first, my shows only
     * the signed-in user's talk, and popular puts the liked talk above the unliked one.
     */
    @Test
    fun feedShowsRecentPopularAndMyTalks() {
        signIn("u7601b", "Bora")
        val withPicture = writePictureTalk("u7601b", "7601 polish copper with lemon")
        // A non-empty IMG_URL shows the picture was stored with the talk.
        assertTrue((talk(withPicture)[TalkData.IMG_URL] as String).isNotEmpty())
        signIn("u7601a", "Ara")
        val mine = writeTalk("u7601a", "7601 rinse rice twice")
        // A user who is not the author likes the picture talk, so popular sees a 1 to 0 like split
        // between the two talks.
        detailRow(openTalk(withPicture), 0)!!.findViewById<View>(ViewIds.btn_like).performClick()
        settle { count(withPicture, TalkData.LIKE_CNT) == 1 }

        signIn("u7601a", "Ara", room = 7601)
        val d = AppDriver().launch().waitSeconds(3)
        d.tap("btn_tip_and_talk_more")                                   // home's tips & talk "more": the feed page
        settle { texts(d.activity).containsAll(listOf("7601 rinse rice twice", "7601 polish copper with lemon")) }
        val recent = texts(d.activity)
        // Passes only if the later talk has an index from 0 up to, but not including, the earlier
        // talk's index. With the list [rinse, polish] that is 0 in 0 until 1. The message carries
        // the list and the screen dump.
        assertTrue(recent.toString() + d.screen(), recent.indexOf("7601 rinse rice twice") in 0 until recent.indexOf("7601 polish copper with lemon"))

        // The my and favourite tab views are looked up in feed row 1.
        detailRow(d.activity, 1)!!.findViewById<View>(ViewIds.tv_talk_my).performClick()
        // The wait needs both conditions, the other user's talk gone and the own talk still shown,
        // before the my list is read.
        settle { texts(d.activity).let { "7601 polish copper with lemon" !in it && "7601 rinse rice twice" in it } }
        val my = texts(d.activity)
        assertTrue(my.toString(), "7601 rinse rice twice" in my)
        assertFalse(my.toString(), "7601 polish copper with lemon" in my)

        detailRow(d.activity, 1)!!.findViewById<View>(ViewIds.tv_talk_favorite).performClick()
        settle { "7601 polish copper with lemon" in texts(d.activity) }
        // Only texts starting with 7601 are compared, since the feed may also list talks from
        // other tests.
        val popular = texts(d.activity).filter { it.startsWith("7601") }
        assertEquals(listOf("7601 polish copper with lemon", "7601 rinse rice twice"), popular)
        // The signed-in user has exactly one talk, and it is the one written above.
        assertEquals(mine, talksBy("u7601a").single().data!![TalkData.ID])

        d.tap("7601 polish copper with lemon")                                         // a row opens by its text
        assertEquals("DetailTalkActivity", d.activity.javaClass.simpleName)
        // The opened talk is identified by the id extra on the intent that started the detail
        // screen.
        assertEquals(withPicture, d.activity.intent.getLongExtra(AppConstants.INTENT_KEY_TALK_ID, 0))
    }

    /**
     * A signed-in user whose profile has no avatar opens another user's talk from the feed. The
     * detail screen must show that talk's text in row 0 and the reply box.
     */
    @Test
    fun aUserWithoutAnAvatarOpensATalkFromTheFeed() {
        signIn("u7606b", "Bora")
        val id = writeTalk("u7606b", "7606 air the mattress")
        signIn("u7606a", "Ara", room = 7606, avatar = false)                  // a profile without an avatar
        val d = AppDriver().launch().waitSeconds(3)
        d.tap("btn_tip_and_talk_more")
        settle { "7606 air the mattress" in texts(d.activity) }
        d.tap("7606 air the mattress")
        assertEquals("DetailTalkActivity", d.activity.javaClass.simpleName)
        assertEquals(id, d.activity.intent.getLongExtra(AppConstants.INTENT_KEY_TALK_ID, 0))
        settle { detailRow(d.activity, 0)?.findViewById<TextView>(ViewIds.tv_content)?.text == "7606 air the mattress" }
        assertEquals("7606 air the mattress", detailRow(d.activity, 0)!!.findViewById<TextView>(ViewIds.tv_content).text.toString())
        assertEquals(View.VISIBLE, d.activity.findViewById<View>(ViewIds.layout_write).visibility)      // signed in: the reply box
    }

    /**
     * A user who is not the author likes and then unlikes a talk. After each click the like count
     * must agree in Firestore, in the index and in the row's tv_like_cnt. The wait is on the index
     * value, and the Firestore and screen checks follow it.
     */
    @Test
    fun likesAreKeptInStepInFirestoreTheIndexAndTheScreen() {
        signIn("u7602a", "Ara")
        val id = writeTalk("u7602a", "7602 steam the curtains")
        signIn("u7602b", "Bora")
        val detail = openTalk(id)
        detailRow(detail, 0)!!.findViewById<View>(ViewIds.btn_like).performClick()
        settle { indexed("7602").optInt(TalkData.LIKE_CNT) == 1 }
        assertEquals(1, count(id, TalkData.LIKE_CNT))
        assertEquals(1, indexed("7602").optInt(TalkData.LIKE_CNT))
        assertEquals("1", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_like_cnt).text.toString())

        // A second click on the same button takes the like back, so every count returns to 0.
        detailRow(detail, 0)!!.findViewById<View>(ViewIds.btn_like).performClick()
        settle { indexed("7602").optInt(TalkData.LIKE_CNT) == 0 }
        assertEquals(0, count(id, TalkData.LIKE_CNT))
        assertEquals(0, indexed("7602").optInt(TalkData.LIKE_CNT))
        assertEquals("0", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_like_cnt).text.toString())
    }

    /**
     * A second user replies to a talk, and the author answers that reply and then deletes the
     * answer. The replier then deletes the reply. Counts are checked on the talk, on the reply
     * document and in the index, and the rows and the replier's user record are checked after each
     * step.
     */
    @Test
    fun aReReplyAndTheDeletionsOfMyReReplyAndMyReplyAreCountedEverywhere() {
        signIn("u7603a", "Ara")
        val id = writeTalk("u7603a", "7603 defrost the freezer")
        signIn("u7603b", "Bora")
        val detail = openTalk(id)
        detail.findViewById<EditText>(ViewIds.edit_content).setText("7603 towels on the floor help")
        // The reply raises the talk's REPLY_CNT to 1 in Firestore and then in the index.
        detail.findViewById<View>(ViewIds.btn_complete_reply).performClick()
        settle { detailRow(detail, 1)?.findViewById<TextView>(ViewIds.title)?.text == "7603 towels on the floor help" }
        assertEquals(1, count(id, TalkData.REPLY_CNT))
        settle { indexed("7603").optInt(TalkData.REPLY_CNT) == 1 }
        assertEquals(1, indexed("7603").optInt(TalkData.REPLY_CNT))

        // the author answers the reply (a re-reply)
        signIn("u7603a", "Ara")
        // The author now acts on the reply the other user left.
        val author = openTalk(id)
        val reply = detailRow(author, 1)!!
        // btn_write_reply opens an input inside the reply row, so edit_content and
        // btn_complete_reply are looked up on that row, not on the activity.
        reply.findViewById<View>(ViewIds.btn_write_reply).performClick()
        reply.findViewById<EditText>(ViewIds.edit_content).setText("7603 thanks")
        reply.findViewById<View>(ViewIds.btn_complete_reply).performClick()
        // single() requires exactly one reply on the talk. Its document id leads to the reply's
        // re_reply subcollection.
        val replyId = await(db.collection("board").document(lang).collection("talk").document(id.toString()).collection("reply").get()).documents.single().id
        val replyDoc = db.collection("board").document(lang).collection("talk").document(id.toString()).collection("reply").document(replyId)
        // The answer is counted on the reply document's own REPLY_CNT.
        settle { (await(replyDoc.get()).data!![TalkData.REPLY_CNT] as Number).toInt() == 1 }
        assertEquals(1, (await(replyDoc.get()).data!![TalkData.REPLY_CNT] as Number).toInt())
        assertEquals("7603 thanks", await(replyDoc.collection("re_reply").get()).documents.single().data!![TalkData.CONTENT])

        // the author deletes the re-reply: its document goes, the reply's count drops, the talk's stays
        settle { detailRow(author, 2)?.findViewById<TextView>(ViewIds.title)?.text?.endsWith("7603 thanks") == true }
        // The answer shows as row 2, under the reply in row 1.
        detailRow(author, 2)!!.findViewById<View>(ViewIds.btn_reply_delete).performClick()
        settle()
        // Deleting asks for confirmation, and OK is clicked on the newest dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.button_dialog_ok).performClick()
        settle { await(replyDoc.collection("re_reply").get()).isEmpty }
        assertTrue(await(replyDoc.collection("re_reply").get()).isEmpty)
        settle { (await(replyDoc.get()).data!![TalkData.REPLY_CNT] as Number).toInt() == 0 }
        assertEquals(0, (await(replyDoc.get()).data!![TalkData.REPLY_CNT] as Number).toInt())
        assertEquals(1, count(id, TalkData.REPLY_CNT))

        // the replier deletes the reply
        signIn("u7603b", "Bora")
        val d = openTalk(id)
        // The replier deletes the reply in row 1, which drops the talk's count from 1 to 0.
        detailRow(d, 1)!!.findViewById<View>(ViewIds.btn_reply_delete).performClick()
        settle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.button_dialog_ok).performClick()
        settle { count(id, TalkData.REPLY_CNT) == 0 }
        assertEquals(0, count(id, TalkData.REPLY_CNT))
        settle { indexed("7603").optInt(TalkData.REPLY_CNT) == 0 }
        assertEquals(0, indexed("7603").optInt(TalkData.REPLY_CNT))
        settle { detailRow(d, 1)?.findViewById<TextView>(ViewIds.title)?.text != "7603 towels on the floor help" }
        assertFalse(texts(d).contains("7603 towels on the floor help"))
        // The replier's record of the reply under user/<uid>/reply/<replyId>/talk must also be
        // empty.
        assertTrue(await(db.collection("user").document("u7603b").collection("reply").document(replyId).collection("talk").get()).isEmpty)
    }

    /**
     * The author edits a talk through the modify button, then deletes it. The new text must reach
     * the row, Firestore and the index, and the deletion must mark the talk removed in Firestore
     * and the index.
     */
    @Test
    fun iEditAndThenDeleteMyTalk() {
        signIn("u7604a", "Ara")
        val id = writeTalk("u7604a", "7604 oil the hinges")
        val detail = openTalk(id)
        detail.findViewById<View>(ViewIds.btn_modity_talk).performClick()
        // The modify button starts WriteTalkActivity for a result. The intent is taken from the
        // shadow and the editor is built from it by hand.
        val edit = shadowOf(detail).nextStartedActivityForResult
        val write = Robolectric.buildActivity(WriteTalkActivity::class.java, edit.intent).setup().get()
        // The editor is ready once it shows the talk's current text.
        settle { write.findViewById<EditText>(ViewIds.edit_content).text.toString() == "7604 oil the hinges" }
        write.findViewById<EditText>(ViewIds.edit_content).setText("7604 oil the door hinges")
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        // The editor's result code is handed back to the detail screen, which then shows the new
        // text in row 0.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(write).resultCode, null)
        settle { detailRow(detail, 0)?.findViewById<TextView>(ViewIds.tv_content)?.text == "7604 oil the door hinges" }
        assertEquals("7604 oil the door hinges", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_content).text.toString())
        assertEquals("7604 oil the door hinges", talk(id)[TalkData.CONTENT])
        assertEquals("7604 oil the door hinges", indexed("7604").getString(TalkData.CONTENT))

        detail.findViewById<View>(ViewIds.btn_del_talk).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.button_dialog_ok).performClick()
        settle { detail.isFinishing }
        assertTrue(detail.isFinishing)
        // The talk document is still readable after deletion and carries IS_REMOVE true.
        assertEquals(true, talk(id)[TalkData.IS_REMOVE])
        assertTrue(indexed("7604").optBoolean(TalkData.IS_REMOVE))     // search leaves removed talks out
    }

    /**
     * A user without an avatar writes a talk and edits it. The feed, the search and the detail
     * screen must all show the edited talk.
     */
    @Test
    fun aUserWithoutAnAvatarWritesAndEditsATalk() {
        signIn("u7607b", "Bora")
        // Another user's talk lets the search below show that it leaves out non-matching talks.
        writeTalk("u7607b", "7607 fold the duvet")
        signIn("u7607a", "Ara", room = 7607, avatar = false)             // a profile without an avatar
        val id = writeTalk("u7607a", "7607 air the pillows")
        // The stored talk has no AVATAR key at all.
        assertFalse(TalkData.AVATAR in talk(id))
        // Opening WriteTalkActivity with a talk id starts it as an editor for that talk.
        val edit = Intent(context, WriteTalkActivity::class.java).putExtra(AppConstants.INTENT_KEY_TALK_ID, id)
        val write = Robolectric.buildActivity(WriteTalkActivity::class.java, edit).setup().get()
        settle { write.findViewById<EditText>(ViewIds.edit_content).text.toString() == "7607 air the pillows" }
        write.findViewById<EditText>(ViewIds.edit_content).setText("7607 air the pillows monthly")
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        assertEquals("7607 air the pillows monthly", talk(id)[TalkData.CONTENT])

        val d = AppDriver().launch().waitSeconds(3)
        d.tap("btn_tip_and_talk_more")                                   // the feed lists the talk without an avatar
        settle { texts(d.activity).containsAll(listOf("7607 air the pillows monthly", "7607 fold the duvet")) }
        assertTrue(texts(d.activity).toString(), texts(d.activity).containsAll(listOf("7607 air the pillows monthly", "7607 fold the duvet")))
        (d.find("edit_content") as EditText).apply { setText("pillows monthly"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        settle { "7607 fold the duvet" !in texts(d.activity) }
        assertEquals(listOf("7607 air the pillows monthly"), texts(d.activity).filter { it.startsWith("7607") })   // and so does the search
        d.tap("7607 air the pillows monthly")                            // and it opens
        settle { detailRow(d.activity, 0)?.findViewById<TextView>(ViewIds.tv_content)?.text == "7607 air the pillows monthly" }
        assertEquals("7607 air the pillows monthly", detailRow(d.activity, 0)!!.findViewById<TextView>(ViewIds.tv_content).text.toString())
    }

    /**
     * Reports under admin/from_user/penalty whose talkID equals the given id. The test queries a
     * reported reply by the reply's ID through the same field.
     */
    private fun penalties(talkId: Long) =
        await(db.collection("admin").document("from_user").collection("penalty").whereEqualTo("talkID", talkId).get()).documents.map { it.data!! }

    /**
     * Opens the row's more menu and picks the report type by its view id. It adds the reason text
     * when one is given, confirms with OK and settles.
     */
    private fun report(more: View, type: Int, reason: String? = null) {
        more.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(type).performClick()
        reason?.let { dialog.findViewById<EditText>(ViewIds.edit_content).setText(it) }
        dialog.findViewById<View>(ViewIds.btn_ok).performClick()
        settle()
    }

    /**
     * One user writes a talk, a second user replies, and a third user reports the talk as ads and
     * the reply as direct with a reason. Each report must land once in the penalty collection with
     * its fields set.
     */
    @Test
    fun aTalkAndAReplyAreReported() {
        signIn("u7605a", "Ara")
        val id = writeTalk("u7605a", "7605 bleach everything")
        signIn("u7605b", "Bora")
        openTalk(id).apply {
            findViewById<EditText>(ViewIds.edit_content).setText("7605 never mix bleach")
            findViewById<View>(ViewIds.btn_complete_reply).performClick()
            settle { detailRow(this, 1)?.findViewById<TextView>(ViewIds.title)?.text == "7605 never mix bleach" }
        }
        signIn("u7605c", "Chae")
        val detail = openTalk(id)
        // The talk row is reported with check_layout_ads.
        report(detailRow(detail, 0)!!.findViewById(ViewIds.btn_more), ViewIds.check_layout_ads)
        settle { penalties(id).isNotEmpty() }
        val talkReport = penalties(id).single()
        // The talk is stored as an ADS report of type TIP, by the reporting uid, with isResult
        // false.
        assertEquals("ADS", talkReport["penaltyType"].toString())
        assertEquals("TIP", talkReport["talkType"].toString())
        assertEquals("u7605c", talkReport["userID"])
        assertEquals(false, talkReport["isResult"])
        // The confirming toast must contain the talk_penalty_complete text.
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast().view!!
        val shown = ArrayList<View>().also { toast.findViewsWithText(it, context.getString(R.string.talk_penalty_complete), View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(shown.isNotEmpty())

        // The reply's ID field is read here, not its document id, because the report is looked up
        // by that value.
        val replyId = (await(db.collection("board").document(lang).collection("talk").document(id.toString()).collection("reply").get()).documents.single().data!![TalkData.ID] as Number).toLong()
        report(detailRow(detail, 1)!!.findViewById(ViewIds.btn_more), ViewIds.check_layout_direct, "7605 dangerous advice")
        settle { penalties(replyId).isNotEmpty() }
        val replyReport = penalties(replyId).single()
        assertEquals("DIRECT", replyReport["penaltyType"].toString())
        assertEquals("7605 dangerous advice", replyReport["reason"])
        // The reply's report points back at its talk through originTalkID.
        assertEquals(id, (replyReport["originTalkID"] as Number).toLong())
    }
}
