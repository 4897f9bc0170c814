/*
 * Drives GetPointActivity under Robolectric to check both ways it grants points, reading each
 * result back from the Firestore user document and from UserSession. Each test writes a user
 * document under a fresh uid and copies that uid and point into the session, then builds the
 * activity and clicks through it. Firestore tasks and ad callbacks finish only when the main
 * looper runs, so idle follows every step that waits on them, with a longer clock advance where an
 * ad has to close. The lottery test makes two free picks and a third through the rewarded-ad
 * question, then checks the total is saved once and refused on a second save.
 */
package app.lottery

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.UserSession
import app.keys.PointSource
import app.todo2.TodoDataManager
import app.zenrarex.BooleanLoadCallback
import com.google.firebase.firestore.FirebaseFirestore
import com.welvatia.gamora.R
import com.welvatia.gamora.more.GetPointActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import todo.ViewIds

/** S2: the daily point lottery from GetPointActivity, played to its end (two free picks, a third after the rewarded ad). */
@RunWith(RobolectricTestRunner::class)
class LotteryPointTest {

    /**
     * Advances the main looper's clock by ms and runs every task due by then, then runs whatever
     * is still queued; with the default 0 only queued work runs.
     */
    private fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The get finishes only once the looper runs, and the value is cast through Number so an
     * integer stored in any numeric type reads as Long.
     */
    private fun userPoint(uid: String): Long {
        val task = FirebaseFirestore.getInstance().collection("user").document(uid).get()
        idle()
        return (task.result.data!!["point"] as Number).toLong()
    }

    private fun signIn(point: Int): String {
        // The nanoTime suffix gives each call its own document, so points left by an earlier test
        // never count.
        val uid = "lottery-" + System.nanoTime()
        FirebaseFirestore.getInstance().collection("user").document(uid).set(mapOf("uid" to uid, "name" to "Tester", "point" to point), com.google.firebase.firestore.SetOptions.merge())
        idle()
        // The session gets the same uid and point as the document, because the tests later compare
        // both.
        UserSession.instance.authUserData.uid = uid
        UserSession.instance.authUserData.point = point
        return uid
    }

    /**
     * The point value the test expects for each tier; for example tiers P100, X and P50 give 10 +
     * 0 + 5 = 15.
     */
    private fun value(t: PointTier) = when (t) { PointTier.P300 -> 30; PointTier.P100 -> 10; PointTier.P50 -> 5; PointTier.X -> 0 }

    /**
     * Depth-first search for the first TextView whose text matches exactly; it returns null if
     * none does, and callers turn that into a failure with !!.
     */
    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun lotteryPlayedToItsEndAddsItsSumOnceADay() {
        // The user starts at 100 points, so a sum of 15 should leave 115.
        val uid = signIn(100)
        val activity = Robolectric.buildActivity(GetPointActivity::class.java).setup().get()
        activity.findViewById<View>(ViewIds.btn_goto_lottery).performClick()
        idle()
        // The click shows the lottery dialog; the latest dialog is taken as that dialog, and the
        // cast fails if another one came up.
        val lottery = ShadowDialog.getLatestDialog() as LotteryPointDialog

        lottery.findViewById<View>(ViewIds.lottery_5_bg).performClick()
        lottery.findViewById<View>(ViewIds.lottery_1_bg).performClick()
        lottery.findViewById<View>(ViewIds.lottery_1_bg).performClick() // already open: ignored
        // Two distinct cards are open; the repeated click did not count.
        assertEquals(2, lottery.mCountOpen)

        // the third pick asks for the rewarded ad first
        lottery.findViewById<View>(ViewIds.lottery_9_bg).performClick()
        // The third click only raises the question and opens nothing yet.
        assertEquals(2, lottery.mCountOpen)
        val question = ShadowDialog.getLatestDialog()
        // The yes button is found by its string by searching the question dialog's window view
        // tree.
        findText(question.window!!.decorView, activity.getString(R.string.gamora_yes))!!.performClick()
        idle()
        idle(4000) // the ad stand-in closes by itself and reports the reward
        // The toast uses a custom view, so the message is read from its toast_msg TextView.
        assertEquals("You can pick one more card.", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg).text.toString())
        lottery.findViewById<View>(ViewIds.lottery_9_bg).performClick()
        // After the third pick the open count reads 9, not 3.
        assertEquals(9, lottery.mCountOpen)

        val sum = lottery.arrLottery.take(3).sumOf { value(it) }
        // The dialog's running total must equal the tier values of the first three entries of
        // arrLottery.
        assertEquals(sum, lottery.mCurrentPoint)
        assertEquals(activity.getString(R.string.lottery_got_point, sum), lottery.findViewById<TextView>(ViewIds.tv_get_point).text.toString())

        lottery.findViewById<View>(ViewIds.btn_close).performClick()
        idle()
        // Closing the dialog stores the total in both the user document and the session.
        assertEquals(100L + sum, userPoint(uid))
        assertEquals(100 + sum, UserSession.instance.authUserData.point)
        // After one full play the lottery button stays disabled.
        assertFalse(activity.findViewById<View>(ViewIds.btn_goto_lottery).isEnabled)

        // the same day's lottery is granted only once
        TodoDataManager.savePoint(activity, PointSource.LOTTERY, 30, 0, null, object : BooleanLoadCallback {
            override fun onStartTransactionData() {}
            override fun onCompleteTransactionData(success: Boolean) {}
            override fun onErrorData() {}
        })
        idle()
        // A second LOTTERY save of 30 on the same day leaves the stored point at 100 plus the sum.
        assertEquals(100L + sum, userPoint(uid))
    }

    /** S1: each rewarded video adds 10 points; after three a day the button is off. */
    @Test
    fun rewardedVideosAddTenPointsThreeTimesADay() {
        // Three videos at 10 points each take 50 to 80.
        val uid = signIn(50)
        val activity = Robolectric.buildActivity(GetPointActivity::class.java).setup().get()
        val video = activity.findViewById<TextView>(ViewIds.btn_goto_video)
        repeat(3) {
            assertTrue(video.isEnabled)
            video.performClick()
            // Each round advances the clock 4 seconds so the ad closes and its reward is saved
            // before the next click.
            idle()
            idle(4000) // the ad stand-in closes by itself and reports the reward
        }
        assertEquals(80L, userPoint(uid))
        assertEquals(80, UserSession.instance.authUserData.point)
        // After the third reward the button is disabled and the title changes to the day's
        // completion text.
        assertFalse(video.isEnabled)
        assertEquals(activity.getString(R.string.get_point_ad_today_complete), activity.findViewById<TextView>(ViewIds.tv_ad_title).text.toString())
    }
}
