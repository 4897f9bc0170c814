/*
 * Drives the review screens under Robolectric against the Firestore and search index the app talks
 * to. It switches the acting user by writing a user document, the saved uid and the in-memory
 * session. It then works through real views, including dialogs and detail rows, and checks the
 * stored review, its reply and re-reply collections, counters, points, penalty reports, the index
 * hit and toasts. Every asynchronous step is waited for with settle or await, which idle the main
 * looper until a condition holds or 5 s pass. Each test signs in again before it acts as another
 * user.
 */
package talk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.talk2.ReviewData
import app.talk2.TalkData
import app.todo2.AppConstants
import com.google.firebase.firestore.FirebaseFirestore
import com.welvatia.gamora.R
import com.welvatia.gamora.tip.view.DetailReviewActivity
import com.welvatia.gamora.tip.view.WriteReviewActivity
import com.welvatia.thanos.auth.data.AuthData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import todo.ViewIds
import java.io.ByteArrayOutputStream
import java.util.Locale
import start.AppDriver
import start.detailRow
import start.freshFileProvider
import start.indexHit
import start.avatarMap
import start.await
import start.settle

/** T8-T12: write a review (+50 points), open, like, reply, re-reply, delete a reply, report, edit and delete it. */
@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest {
    /**
     * The Robolectric application, used for string resources, the content resolver and the shared
     * preferences the session is saved in.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val db = FirebaseFirestore.getInstance()
    /**
     * Reviews live on a board per language, and the search index is named after the same language,
     * so both paths take the default locale's language.
     */
    private val lang = Locale.getDefault().language
    /**
     * A getter, so each use builds a fresh reference to board/<lang>/review.
     */
    private val reviews get() = db.collection("board").document(lang).collection("review")

    /**
     * The merge keeps user fields that are not in doc, but it writes POINT as 0 on every sign-in.
     * A point count read right after signIn therefore starts from 0.
     */
    private fun signIn(uid: String, nick: String) {
        val doc = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to nick, AuthData.TERM_AGREE to true, UserProfile.POINT to 0,
            UserProfile.AVATAR to avatarMap())
        // The write must finish before the session points at this uid, so it is awaited first.
        await(db.collection("user").document(uid).set(doc, com.google.firebase.firestore.SetOptions.merge()))
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        UserSession.getInstance().setUserData(doc)
    }

    /**
     * The !! fails the test at once if the user document does not exist.
     */
    private fun user(uid: String) = await(db.collection("user").document(uid).get()).data!!

    /**
     * Reviews are stored under their numeric id as the document name.
     */
    private fun review(id: Long) = await(reviews.document(id.toString()).get()).data!!

    /**
     * A missing counter reads as 0. The Number cast accepts the Long that Firestore returns as
     * well as an Int.
     */
    private fun count(id: Long, key: String) = ((review(id)[key] ?: 0) as Number).toInt()

    /** A picture as the gallery/crop screens hand it over: a content uri the resolver serves. */
    private fun picture(): Uri {
        // The uri only has to be served by the shadow resolver registered below, not by a real
        // provider.
        val uri = Uri.parse("content://talk.test/7611.png")
        val png = ByteArrayOutputStream().also {
            // A blank 12×8 RGB image encoded as PNG with the JVM's ImageIO, so the screen gets
            // real image bytes.
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(12, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // The supplier hands out a new stream over the same bytes on each open, so the screen may
        // read the picture more than once.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        return uri
    }

    /**
     * onActivityResult is protected, so it is reached by reflection. invoke dispatches to the
     * activity's own override. The result code is always RESULT_OK.
     */
    private fun onResult(a: Activity, request: Int, data: Intent?) {
        val m = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
        m.isAccessible = true
        m.invoke(a, request, Activity.RESULT_OK, data)
    }

    private fun toastShows(text: String): Boolean {
        // Only the most recent toast is checked. With no toast or no toast view, the answer is
        // false.
        val view = ShadowToast.getLatestToast()?.view ?: return false
        return ArrayList<View>().also { view.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    /** Fills the write-review screen; agrees to the policy only when asked. */
    private fun writeReview(uid: String, product: String, agree: Boolean,
                            write: WriteReviewActivity = Robolectric.buildActivity(WriteReviewActivity::class.java).setup().get()): WriteReviewActivity {
        // Opens the category dialog; settle() with no condition runs for half a second so the
        // dialog can show.
        write.findViewById<View>(ViewIds.btn_choice_cateogry).performClick()
        settle()
        // findViewById returns the first matching view in the dialog, so the first category in the
        // list is chosen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.list_item_view).performClick()
        // Hands over the picture as if the crop screen had returned it, so the review carries one
        // image.
        onResult(write, 72, Intent().setData(picture()))          // the crop screen's result
        write.findViewById<EditText>(ViewIds.edit_product_name).setText(product)
        write.findViewById<EditText>(ViewIds.edit_product_detail).setText("A steam mop for tiles")
        write.findViewById<View>(ViewIds.check_layout_price_enough).performClick()
        write.findViewById<View>(ViewIds.check_layout_quality_good).performClick()
        write.findViewById<View>(ViewIds.check_layout_re_buy_ok).performClick()
        write.findViewById<EditText>(ViewIds.edit_product_good).setText("Light")
        write.findViewById<EditText>(ViewIds.edit_product_unsatified).setText("Short cord")
        if (agree) write.findViewById<View>(ViewIds.btn_review_policy_agree).performClick()
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        // When the submit is refused, for example without the policy agreement, the screen stays
        // open and this wait runs its full 5 s. Callers check the outcome.
        settle { write.isFinishing }
        return write
    }

    /**
     * Every test uses its own uids, so this query sees only that test's reviews.
     */
    private fun reviewsBy(uid: String) = await(reviews.whereEqualTo(ReviewData.USER_ID, uid).get()).documents

    private fun newReview(uid: String, product: String): Long {
        writeReview(uid, product, agree = true)
        // Picks the review by product name, because one user may hold several reviews. It throws
        // if none was saved.
        return (reviewsBy(uid).first { it.data!![ReviewData.PRODUCT_NAME] == product }.data!![ReviewData.ID] as Number).toLong()
    }

    private fun indexed(word: String): JSONObject {
        // A missing hit becomes an empty object. Then optInt and optBoolean give their defaults,
        // and getString throws.
        return indexHit("review_$lang", ReviewData.PRODUCT_NAME, word) ?: JSONObject()
    }

    private fun openReview(id: Long): DetailReviewActivity {
        val intent = Intent(context, DetailReviewActivity::class.java).putExtra(AppConstants.INTENT_KEY_REVIEW_ID, id)
        val detail = Robolectric.buildActivity(DetailReviewActivity::class.java, intent).setup().get()
        // The like button in row 0 appears only once the review has loaded and been bound, which
        // marks the screen as ready.
        settle { detailRow(detail, 0)?.findViewById<View>(ViewIds.btn_like) != null }
        return detail
    }

    private fun titles(a: Activity): List<String> {
        val rv = a.findViewById<RecyclerView>(ViewIds.recycler_view)
        detailRow(a, 0)
        // Reads only the rows the RecyclerView currently has as children, and skips rows without a
        // title view.
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(ViewIds.title)?.text?.toString() }
    }

    @Test
    fun aNewReviewNeedsThePolicyAgreementAndEarnsFiftyPoints() {
        signIn("u7611a", "Ara")
        // Read after signIn, so it is the 0 that signIn has just written.
        val before = ((user("u7611a")[UserProfile.POINT] ?: 0) as Number).toInt()
        val d = AppDriver().launch().waitSeconds(3).tap("btn_review_more")      // home's review control: a new review
        // Submits on the very screen the home control opened, without agreeing first.
        val write = writeReview("u7611a", "7611 steam mop", agree = false, write = d.activity as WriteReviewActivity)
        // Without the agreement, the screen stays open, a toast says why and nothing is stored.
        assertFalse(write.isFinishing)
        assertTrue(toastShows(context.getString(R.string.review_write_not_agree)))
        assertTrue(reviewsBy("u7611a").isEmpty())

        // The same screen still holds the filled fields, so agreeing and submitting again is
        // enough.
        write.findViewById<View>(ViewIds.btn_review_policy_agree).performClick()
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        val id = (reviewsBy("u7611a").single().data!![ReviewData.ID] as Number).toLong()
        val saved = review(id)
        assertEquals("A steam mop for tiles", saved["introduce"])
        assertTrue(saved[ReviewData.OBJECT_ID] != null)
        // One picture was handed over, so exactly one document sits in the review's review_img
        // collection.
        assertEquals(1, await(reviews.document(id.toString()).collection("review_img").get()).documents.size)
        assertEquals("7611 steam mop", indexed("7611").getString(ReviewData.PRODUCT_NAME))
        // The +50 may land after the review itself, so this waits for it. With before at 0, the
        // expected total is 50.
        settle { ((user("u7611a")[UserProfile.POINT] ?: 0) as Number).toInt() == before + 50 }
        assertEquals(before + 50, ((user("u7611a")[UserProfile.POINT] ?: 0) as Number).toInt())
    }

    @Test
    fun anotherUserOpensTheReviewAndLikesAndUnlikesIt() {
        signIn("u7612a", "Ara")
        val id = newReview("u7612a", "7612 drying rack")
        signIn("u7612b", "Bora")
        val detail = openReview(id)
        assertEquals("7612 drying rack", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_product).text.toString())
        // One opening of the screen by another user counts as one lookup.
        settle { count(id, TalkData.LOOKUP) == 1 }
        assertEquals(1, count(id, TalkData.LOOKUP))
        detailRow(detail, 0)!!.findViewById<View>(ViewIds.btn_like).performClick()
        settle { count(id, ReviewData.LIKE_CNT) == 1 }
        assertEquals(1, count(id, ReviewData.LIKE_CNT))
        settle { detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_like_cnt).text == "1" }
        assertEquals("1", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_like_cnt).text.toString())
        // A second click on the same button takes the like back, so the count returns to 0.
        detailRow(detail, 0)!!.findViewById<View>(ViewIds.btn_like).performClick()
        settle { count(id, ReviewData.LIKE_CNT) == 0 }
        assertEquals(0, count(id, ReviewData.LIKE_CNT))
        settle { detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_like_cnt).text == "0" }
        assertEquals("0", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_like_cnt).text.toString())
    }

    /** The detail row whose title ends with [text]. */
    private fun rowOf(a: Activity, text: String): View? =
        (0 until 8).mapNotNull { detailRow(a, it) }.firstOrNull { it.findViewById<TextView>(ViewIds.title)?.text?.endsWith(text) == true }

    @Test
    fun repliesReRepliesAndADeletedReplyAreCountedAndReportsAreFiled() {
        signIn("u7613a", "Ara")
        val id = newReview("u7613a", "7613 lint roller")
        signIn("u7613b", "Bora")
        openReview(id).apply {
            findViewById<EditText>(ViewIds.edit_content).setText("7613 refills are pricey")
            findViewById<View>(ViewIds.btn_complete_reply).performClick()
            // The reply is on screen once its text shows among the row titles.
            settle { "7613 refills are pricey" in titles(this) }
        }
        assertEquals(1, count(id, ReviewData.REPLY_CNT))
        // The index copy of the reply count is updated separately from the stored review, so it is
        // waited for on its own.
        settle { indexed("7613").optInt(ReviewData.REPLY_CNT) == 1 }
        assertEquals(1, indexed("7613").optInt(ReviewData.REPLY_CNT))
        val replies = reviews.document(id.toString()).collection("reply")
        // The reply's document id is taken from the single reply, so later steps can read its
        // counter and its re_reply collection.
        val replyDoc = replies.document(await(replies.get()).documents.single().id)

        signIn("u7613a", "Ara")
        val author = openReview(id)
        // Row 0 is the review; row 1 is the first reply.
        settle { detailRow(author, 1) != null }
        detailRow(author, 1)!!.apply {
            // The reply row has its own write button, text field and complete button, so a
            // re-reply is written inside that row.
            findViewById<View>(ViewIds.btn_write_reply).performClick()
            findViewById<EditText>(ViewIds.edit_content).setText("7613 buy the big pack")
            findViewById<View>(ViewIds.btn_complete_reply).performClick()
        }
        // The reply document's REPLY_CNT counts its re-replies, just as the review's counts its
        // replies.
        settle { ((await(replyDoc.get()).data!![ReviewData.REPLY_CNT] ?: 0) as Number).toInt() == 1 }
        assertEquals(1, (await(replyDoc.get()).data!![ReviewData.REPLY_CNT] as Number).toInt())
        assertEquals("7613 buy the big pack", await(replyDoc.collection("re_reply").get()).documents.single().data!![TalkData.CONTENT])

        // the replier answers that re-reply twice: both answers are kept
        signIn("u7613b", "Bora")
        val thread = openReview(id)
        settle { detailRow(thread, 1) != null }
        // Expands the reply's re-replies, so the row of the earlier re-reply can be found.
        detailRow(thread, 1)!!.findViewById<View>(ViewIds.btn_show_reply).performClick()
        for (text in listOf("7613 which pack?", "7613 the one with 12")) {
            // The row is looked up again on each round, because the list may rebind after each
            // answer.
            settle { rowOf(thread, "7613 buy the big pack") != null }
            rowOf(thread, "7613 buy the big pack")!!.apply {
                findViewById<View>(ViewIds.btn_write_reply).performClick()
                findViewById<EditText>(ViewIds.edit_content).setText(text)
                findViewById<View>(ViewIds.btn_complete_reply).performClick()
            }
            settle { await(replyDoc.collection("re_reply").get()).documents.any { it.data!![TalkData.CONTENT] == text } }
        }
        // 3 is the earlier re-reply plus the two answers. All of them sit in the one reply's
        // re_reply collection.
        assertEquals(3, await(replyDoc.collection("re_reply").get()).documents.size)

        // a third user reports the review and the reply
        signIn("u7613c", "Chae")
        val reader = openReview(id)
        detailRow(reader, 0)!!.findViewById<View>(ViewIds.btn_more).performClick()
        // Confirming the review's report dialog at once files a report without a reason.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.btn_ok).performClick()
        settle { detailRow(reader, 1) != null }
        detailRow(reader, 1)!!.findViewById<View>(ViewIds.btn_more).performClick()
        ShadowDialog.getLatestDialog().apply {
            // The reply's report picks a reason option and a typed reason, which is stored as
            // "reason".
            findViewById<View>(ViewIds.check_layout_direct).performClick()
            findViewById<EditText>(ViewIds.edit_content).setText("7613 rude")
            findViewById<View>(ViewIds.btn_ok).performClick()
        }
        // Reports are filed under admin/from_user/penalty, keyed by the reporter's userID, and one
        // is expected for each reported item.
        val penalties = db.collection("admin").document("from_user").collection("penalty").whereEqualTo("userID", "u7613c")
        settle { await(penalties.get()).documents.size == 2 }
        val reports = await(penalties.get()).documents.map { it.data!! }
        val replyId = (await(replyDoc.get()).data!![TalkData.ID] as Number).toLong()
        // The review's report carries the review id, and the reply's report carries the reply's
        // own id.
        assertEquals(setOf(id, replyId), reports.map { (it["talkID"] as Number).toLong() }.toSet())
        val replyReport = reports.single { (it["talkID"] as Number).toLong() == replyId }
        assertEquals("7613 rude", replyReport["reason"])
        // A reply's report also points back to the review it sits under.
        assertEquals(id, (replyReport["originTalkID"] as Number).toLong())
        assertEquals(lang, replyReport["language"])                 // the board the admin flags it on
        assertTrue(toastShows(context.getString(R.string.talk_penalty_complete)))

        // the replier deletes the reply
        signIn("u7613b", "Bora")
        val replier = openReview(id)
        settle { detailRow(replier, 1) != null }
        // Only the reply's own author gets the delete button, so this runs after signing in again
        // as that author.
        detailRow(replier, 1)!!.findViewById<View>(ViewIds.btn_reply_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.button_dialog_ok).performClick()
        settle { count(id, ReviewData.REPLY_CNT) == 0 }
        assertEquals(0, count(id, ReviewData.REPLY_CNT))
        // The index count drops to 0 as well.
        settle { indexed("7613").optInt(ReviewData.REPLY_CNT) == 0 }
        assertEquals(0, indexed("7613").optInt(ReviewData.REPLY_CNT))
        settle { "7613 refills are pricey" !in titles(replier) }
        assertFalse(titles(replier).toString(), "7613 refills are pricey" in titles(replier))
    }

    /** A gallery photo is cropped into a file of the app, or taken as it is where no crop screen is. */
    @Test
    fun aGalleryPhotoIsLeftAsItIsWhenCropped() {
        signIn("u7616a", "Ara")
        freshFileProvider()
        val write = Robolectric.buildActivity(WriteReviewActivity::class.java).setup().get()
        val picked = picture()
        onResult(write, 71, Intent().setData(picked))                  // the gallery's answer
        // The gallery's answer does not add the photo directly. It starts a crop screen for result
        // on the picked uri, with a different uri as its output.
        val crop = shadowOf(write).nextStartedActivityForResult.intent
        assertEquals(picked, crop.data)
        assertNotEquals(picked, crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
        // With checkActivities(true), Robolectric refuses intents that no activity resolves, so
        // the crop intent has nowhere to go.
        shadowOf(context).checkActivities(true)                         // a phone without a crop screen
        onResult(write, 71, Intent().setData(picked))
        // With no crop screen, the picked photo is added as it is, as one child of the photo
        // layout.
        assertEquals(1, write.findViewById<ViewGroup>(ViewIds.layout_photo).childCount)
    }

    @Test
    fun iEditAndThenDeleteMyReview() {
        signIn("u7614a", "Ara")
        val id = newReview("u7614a", "7614 window squeegee")
        val detail = openReview(id)
        // The edit button starts the write screen for result. The test builds that screen from the
        // same intent.
        detail.findViewById<View>(ViewIds.btn_modity_talk).performClick()
        val edit = shadowOf(detail).nextStartedActivityForResult
        val write = Robolectric.buildActivity(WriteReviewActivity::class.java, edit.intent).setup().get()
        settle { write.findViewById<EditText>(ViewIds.edit_product_name).text.toString() == "7614 window squeegee" }
        write.findViewById<EditText>(ViewIds.edit_product_name).setText("7614 window squeegee XL")
        write.findViewById<View>(ViewIds.btn_choice_cateogry).performClick()
        settle()
        // The third entry of the category list (index 2), which is stored as HOUSEHOLD_GOODS.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.list_layout).getChildAt(2).findViewById<View>(R.id.list_item_view).performClick()
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        // Hands the write screen's result code back to the detail screen, which then shows the new
        // product name.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(write).resultCode, null)
        settle { detailRow(detail, 0)?.findViewById<TextView>(ViewIds.tv_product)?.text == "7614 window squeegee XL" }
        assertEquals("7614 window squeegee XL", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_product).text.toString())
        assertEquals("7614 window squeegee XL", review(id)[ReviewData.PRODUCT_NAME])
        assertEquals("HOUSEHOLD_GOODS", review(id)[ReviewData.REVIEW_CATEGORY_TYPE])
        assertEquals("7614 window squeegee XL", indexed("7614").getString(ReviewData.PRODUCT_NAME))

        detail.findViewById<View>(ViewIds.btn_del_talk).performClick()
        // Deleting keeps the document and only marks it IS_REMOVE, both in the store and in the
        // index, while the detail screen closes.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.button_dialog_ok).performClick()
        settle { detail.isFinishing }
        assertTrue(detail.isFinishing)
        assertEquals(true, review(id)[ReviewData.IS_REMOVE])
        assertTrue(indexed("7614").optBoolean(ReviewData.IS_REMOVE))
    }

    @Test
    fun aUserWithoutAnAvatarEditsTheirReview() {
        signIn("u7615a", "Ara")
        // Clears the avatar from the session only, after signIn has stored one in the user
        // document.
        UserSession.getInstance().authUserData.avatar = null            // a profile without an avatar
        val id = newReview("u7615a", "7615 lint brush")
        // A review written without a session avatar has no AVATAR field at all.
        assertFalse(ReviewData.AVATAR in review(id))
        val detail = openReview(id)                                      // it opens without an avatar
        assertEquals("7615 lint brush", detailRow(detail, 0)!!.findViewById<TextView>(ViewIds.tv_product).text.toString())
        // The write screen is opened for editing directly with the review id, without going
        // through the detail screen.
        val edit = Intent(context, WriteReviewActivity::class.java).putExtra(AppConstants.INTENT_KEY_REVIEW_ID, id)
        val write = Robolectric.buildActivity(WriteReviewActivity::class.java, edit).setup().get()
        settle { write.findViewById<EditText>(ViewIds.edit_product_name).text.toString() == "7615 lint brush" }
        write.findViewById<EditText>(ViewIds.edit_product_name).setText("7615 lint brush XL")
        write.findViewById<View>(ViewIds.btn_submit).performClick()
        settle { write.isFinishing }
        assertEquals("7615 lint brush XL", review(id)[ReviewData.PRODUCT_NAME])
    }
}
