/*
 * Drives the whole app under Robolectric, from a signed-in start, through day-level to-do jobs:
 * adding recommended to-dos in bulk, the yesterday report, finishing the day's last to-do, the
 * wage calculator, meal plans and the home completion rate. Each test first calls
 * signedInWithRoom, which writes the room, its two categories, any seeded to-dos and the user
 * document to the store, saves the uid and the tutorial flag in shared preferences, then launches
 * through AppDriver. Assertions read the screen through AppDriver, and read stored documents
 * through storedList or a FirestoreStore read after the main looper is idled. Every test uses its
 * own uid and room id, so the store paths one test writes never match another's.
 */
package home

import android.os.Looper
import android.widget.ListView
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.data.AuthData
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import partner.RoomViewModel
import start.storedList
import start.AppDriver
import start.avatarMap

/** To-do jobs around the day (H3, H12–H15), from the start: a signed-in user with a room of two categories. */
@RunWith(RobolectricTestRunner::class)
class DayJobsTest {
    /**
     * Runs every task queued on the main looper, so listeners of store writes and reads have fired
     * before the next step relies on them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Ignores both outcomes, so a failed seed write only shows up later as a missing screen row or
     * document.
     */
    private val put = object : FirestoreStore.PutListener {
        override fun onSuccessPutData() {}
        override fun onFailPutData(exception: Exception) {}
    }

    // as in HomeJobsTest: the user document and saved uid a sign-in leaves; todos are (category id, document) pairs
    private fun signedInWithRoom(uid: String, roomId: Long, todos: List<Pair<Int, Map<String, Any>>> = emptyList()): AppDriver {
        // Everything is seeded before the launch, so the app finds the room, to-dos and user
        // document as it would after a real sign-in.
        val ctx = RuntimeEnvironment.getApplication()
        TodoDataManager.categoryDatas = ArrayList()                              // a fresh process: nothing loaded yet
        val avatar = app.avatar.Avatar()                                            // every user has one after sign-up
        // The in-memory session carries the same uid and avatar as the user document written
        // further down.
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann"; this.avatar = avatar }
        val kitchen = TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = AppConstants.CATEGORY_TYPE_KITCHEN }
        val laundry = TodoCategory().apply { categoryID = 2; categoryName = "Laundry"; categoryType = AppConstants.CATEGORY_TYPE_LAUNDRY; order = 1 }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Our home"; manager = uid }, arrayListOf(kitchen, laundry))
        for ((cat, todo) in todos) {
            FirestoreStore.instance.putStoreData(listOf(PathItem("room", "$roomId"), PathItem("category", "$cat"), PathItem("todo", "${todo["id"]}")), todo, put)
        }
        // The same Avatar object set on the session, in the map form the user document stores.
        val avatarMap = avatarMap(avatar)
        // The document marks the terms as agreed and a room update, and lists one room whose
        // manager is this user.
        val user = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann", AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true, UserProfile.AVATAR to avatarMap,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Our home", RoomInfo.MANAGER to uid)))
        FirestoreStore.instance.putStoreData(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), user, put)
        // Lets the queued puts finish before preferences are written and the app is launched.
        idle()
        // The saved uid is what the launch uses to restore the user, so this is the step that
        // makes the start a signed-in one.
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        SharedPrefs.addBooleanValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_TUTORIAL, true)  // seen once
        // Three seconds of driver time let the start screens pass and home load.
        return AppDriver().launch().waitSeconds(3)
    }

    /**
     * Every to-do document under one category of one room, as maps.
     */
    private fun todosOf(roomId: Long, cat: Int) = storedList("todo", PathItem("room", "$roomId"), PathItem("category", "$cat"))

    @Test
    fun recommendedTodosAreAddedInBulk() {
        val d = signedInWithRoom("u-h3", 7311)
        // The add menu, then the recommended-to-do screen.
        d.tap("category_add_btn").waitSeconds(1).tap("btn_recommend_add_todo").waitSeconds(1)
        assertEquals("AddRecommendActivity", d.activity.javaClass.simpleName)
        val list = d.activity.findViewById<ListView>(R.id.listview)
        val first = list.getChildAt(0)
        assertTrue(first.findViewById<android.view.View>(R.id.btn_recommend_default).isSelected)   // rows start as their default form
        // Ticks the first two rows, so two to-dos are saved together.
        first.findViewById<android.view.View>(R.id.check_todo).performClick()
        list.getChildAt(1).findViewById<android.view.View>(R.id.check_todo).performClick()
        d.tap("btn_save_todo").waitSeconds(1)
        // The app's toast inflates its own view, so the text is read from its toast_msg view
        // rather than from the toast's message.
        assertEquals(d.activity.getString(R.string.recommend_save_complete), ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.toast_msg)?.text?.toString())
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        val saved = todosOf(7311, 1)
        assertTrue(saved.isNotEmpty())    // both take the clock's millis as id; Robolectric's clock may not move between them
        // all is true on an empty list, so the isNotEmpty check above is what makes this check
        // meaningful.
        assertTrue(saved.all { it["owner"] == "u-h3" && it["categoryName"] == "Kitchen" })
    }

    /**
     * Moves the calendar back n days from now and turns it into the store's date number. For
     * example, n = 0 gives today's number and n = 3 gives the start date used by daily.
     */
    private fun daysAgo(n: Int): Long {
        val cal = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, -n) }
        return app.todo2.TodoHelper.convertDateToStoreData(cal.timeInMillis).toLong()
    }

    // a to-do every day since three days ago, in Kitchen
    private fun daily(id: Long, content: String, uid: String) = 1 to mapOf("id" to id, "type" to 1L, "content" to content, "categoryID" to 1L,
        "categoryName" to "Kitchen", "owner" to uid, "startDate" to daysAgo(3), "repeat" to mapOf("repeatType" to "DAY", "repeatDuration" to 1L))

    @Test
    fun yesterdaysOpenTodosAreShown() {
        // Nothing has been loaded yet, so at launch the app has to work out yesterday's open
        // to-dos itself. The daily to-do started three days ago, so yesterday has one.
        val d = signedInWithRoom("u-h13", 7312, listOf(daily(21, "Dishes", "u-h13")))  // a start with nothing loaded yet
        // The report opens as a dialog over home at launch.
        assertEquals("YesterdayReportDialog", ShadowDialog.getLatestDialog().javaClass.simpleName)
        assertNotNull(d.find("Kitchen > Dishes"))                                    // yesterday's open to-do
        // The date the report shows, used later to check where the list lands.
        val yesterday = (d.find("txt_date") as TextView).text.toString()
        // The report is turned off for the rest of the day and then used to jump to yesterday's
        // list.
        d.tap("btn_do_not_show_again").tap("btn_goto_yesterdate").waitSeconds(1)
        assertEquals(yesterday, (d.find("text_date") as TextView).text.toString())  // the daily list at yesterday
        // A second launch in the same day checks that the do-not-show-again choice holds.
        AppDriver().launch().waitSeconds(3)                                          // not again today
        // Passes if the latest dialog is some other kind, or if it is this report but no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog() is app.dialog.YesterdayReportDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun finishingTheDayShowsTheReportAndGivesPoints() {
        // The to-do is the only one due today, so completing it finishes the day.
        val d = signedInWithRoom("u-h12", 7313, listOf(daily(31, "Dishes", "u-h12")))   // today's only to-do
        // Opens the day's list, opens the to-do's info and completes it.
        d.tap("all_list_btn").waitSeconds(1).tap("layout_todo_info").waitSeconds(1).tap("btn_todo_complete").waitSeconds(1)
        assertEquals("ReportDialog", ShadowDialog.getLatestDialog().javaClass.simpleName)
        // The report's text for one completed to-do, formatted with the count 1.
        assertNotNull(d.find(d.activity.getString(R.string.today_report_complete_todo, 1)))
        var user: Map<String, Any>? = null
        // Reads the user's document straight from the store to check the points the report gave.
        FirestoreStore.instance.getDocumentStoreData(listOf(PathItem(StorageKeys().COLLECTION_AUTH, "u-h12")), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) {}
            override fun onSuccessGetData(found: Map<String, Any>) { user = found }
        })
        // The read's listener only runs once the looper is idled, so user is still null before
        // this.
        idle()
        assertEquals(10L, (user?.get(UserProfile.POINT) as Number).toLong())        // the report's 10 points
        // Closing the report should bring up a plain full-screen Dialog.
        d.tap("btn_close").waitSeconds(1)
        // the interstitial stand-in (a plain full-screen Dialog) on closing
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && it.javaClass == android.app.Dialog::class.java })
    }

    @Test
    fun wageOfTheDayFromTheCalculatorRow() {
        val today = daysAgo(0)
        // A completion record for to-do 41 today, performed by this user.
        val done = mapOf("complete" to "CLEAR", "goalDate" to today, "categoryID" to 1L, "id" to 41L, "performer" to "u-h14")
        // Written before sign-in under complete/<date>_<category>_<id>, here "<today>_1_41", so
        // the app finds it when it loads the day.
        FirestoreStore.instance.putStoreData(listOf(PathItem("room", "7314"), PathItem("complete", "${today}_1_41")), done, put)
        // Two daily to-dos and one completion: the day's rate is 1 of 2.
        val d = signedInWithRoom("u-h14", 7314, listOf(daily(41, "Dishes", "u-h14"), daily(42, "Sweep", "u-h14")))
        d.tap("all_list_btn").waitSeconds(1)
        val rv = d.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)                           // the calculator row is the last
        d.waitSeconds(1)
        assertEquals("50%", (d.find("tv_user_rate") as TextView).text.toString())  // Ann did one of today's two
        // The calculator row's button opens the wage screen.
        d.tap("btn_calculate").waitSeconds(1)
        assertEquals("WageCalculatorActivity", d.activity.javaClass.simpleName)
        // Only to-dos this user performed today are listed, so the completed Dishes appears and
        // the open Sweep does not.
        assertNotNull(d.find("Dishes"))                                             // what Ann performed, not Sweep
        assertNull(d.find("Sweep"))
        (d.find("seekbar") as android.widget.SeekBar).progress = 4                 // Dishes took 2 hours
        d.tap("btn_calculate").waitSeconds(1)                                       // at the seeded minimum wage of the country, 7.25 an hour
        val result = (d.find("tv_wage_result") as TextView).text.toString()
        // Two hours at 7.25 is 14.5, which getMoneyLocaleValue formats. The result has to contain
        // "2.0" and end with that amount followed by a period, and the text is passed in as the
        // message so a failure shows it.
        assertTrue(result, result.contains("2.0") && result.endsWith(app.todo2.TodoHelper.getMoneyLocaleValue(2 * 7.25f) + "."))
        // sharing goes through MediaStore.Images.Media.insertImage, which has no media provider under Robolectric
    }

    @Test
    fun mealPlanOfADayIsSaved() {
        val d = signedInWithRoom("u-h15", 7315)
        // The meal plan screen is reached through the tip video button.
        d.tap("tip_video_btn").waitSeconds(1)                                      // the month's meal plans
        d.tap("btn_add_plan").waitSeconds(1)                                       // the first day's row
        d.recreate().waitSeconds(1).tap("tip_video_btn").waitSeconds(1)            // the phone is turned
        // After the activity is rebuilt, the day's row is opened again to check the screen still
        // works.
        d.tap("btn_add_plan").waitSeconds(1)
        // Fills breakfast and shopping and saves with the same button.
        d.type("edit_breakfast", "Toast").type("edit_shopping", "Milk").tap("btn_add_plan").waitSeconds(1)
        assertNotNull(d.find("Toast"))
        // Meal plans are stored under the user's auth document rather than under the room.
        val plans = storedList(AppConstants.COLLECTION_GAMORA_PLAN_MEAL, PathItem(StorageKeys().COLLECTION_AUTH, "u-h15"))
        assertTrue(plans.any { it["breakfast"] == "Toast" && it["shopping"] == "Milk" })
    }

    /** The home dashboard's completion rate: one of the day's two to-dos done is half. */
    @Test
    fun homeShowsTheDaysCompletionRate() {
        // Two daily to-dos, so completing one gives 1 of 2.
        val d = signedInWithRoom("u-rate", 7316, listOf(daily(41, "Dishes", "u-rate"), daily(42, "Sweep", "u-rate")))
        d.tap("all_list_btn").waitSeconds(1).tap("layout_todo_info").waitSeconds(1).tap("btn_todo_complete").waitSeconds(1)
        val again = AppDriver().launch().waitSeconds(3)                              // home read afresh
        // 1 / 2 = 0.5, shown as a percentage with one decimal: "50.0% done".
        assertEquals("50.0% done", (again.find("tv_todo_complete") as TextView).text.toString())
    }
}
