package home

import android.os.Looper
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.thanos.auth.data.AuthData
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.push.PushSender
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.CompleteData
import app.zenrarex.ItemsLoadCallback
import com.welvatia.gamora.R
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import standin.FcmServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import start.storedList
import start.AppDriver
import start.avatarMap
import start.put
import start.stored

/** The to-do jobs from the start: a signed-in user (Ann) with partner Bob in a room with two categories. */
@RunWith(RobolectricTestRunner::class)
class TodoJobsTest {
    /**
     * Runs the main looper's queued tasks so store listeners have fired.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // as HomeJobsTest.signedInWithRoom, plus partner Bob (uid+"-bob") in the room's member list
    private fun signedInWithRoom(uid: String, roomId: Long): AppDriver {
        // Here the room is also written as a document with a member list, so Bob appears as a
        // member who can be picked as owner.
        val ctx = RuntimeEnvironment.getApplication()
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann" }
        val kitchen = TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }
        val laundry = TodoCategory().apply { categoryID = 2; categoryName = "Laundry"; categoryType = 2 }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Our home"; manager = uid }, arrayListOf(kitchen, laundry))
        idle()
        // Bob's uid comes from Ann's, so every test's Bob is distinct too.
        val bob = "$uid-bob"
        val avatarMap = avatarMap()                                                 // every user has one after sign-up (the day's rates draw them)
        // Bob's push token "tok-<uid>-bob" is what the completion test looks for among the
        // received messages.
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, bob)), mapOf(AuthData.UID to bob, AuthData.NICK_NAME to "Bob", UserProfile.PUSH_TOKEN to "tok-$bob", UserProfile.POINT to 0L))
        // The room document lists Ann and Bob, both with the same avatar map.
        put(listOf(PathItem("room", roomId.toString())), mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Our home", RoomInfo.MANAGER to uid,
            RoomInfo.USER_INFO to arrayListOf(mapOf("uid" to uid, "nickName" to "Ann", UserProfile.AVATAR to avatarMap),
                mapOf("uid" to bob, "nickName" to "Bob", UserProfile.AVATAR to avatarMap))))
        val user = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann", AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true, UserProfile.AVATAR to avatarMap,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Our home", RoomInfo.MANAGER to uid)))
        // Uses put from start, with no listener of its own.
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), user)
        // The saved uid is what the launch uses to restore Ann.
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    // the custom toast's text (CustomToast shows an inflated view)
    private fun toast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
        ?.findViewById<android.widget.TextView>(todo.ViewIds.toast_msg)?.text?.toString()

    // a button of the row that shows this text
    private fun tapInRow(d: AppDriver, text: String, target: Int): AppDriver {
        // Fails with the screen dump if no view shows the text.
        var row = d.find(text) ?: error("no $text\n" + d.screen())
        // Climbs from the text's view through its parents to the first one that contains the
        // target id, which is taken as the row.
        while (row.findViewById<android.view.View>(target) == null) row = row.parent as android.view.View
        row.findViewById<android.view.View>(target).performClick()
        // Lets the click's work run before the driver is used again.
        d.settle()
        return d
    }

    /**
     * Every to-do stored in one category of one room.
     */
    private fun todos(roomId: Long, categoryId: Int) = storedList("todo", PathItem("room", roomId.toString()), PathItem("category", categoryId.toString()))

    /**
     * Today's store date number, worked out once per test instance.
     */
    private val today: Long = TodoHelper.convertDateToStoreData(System.currentTimeMillis()).toLong()
    /**
     * Today's weekday in the form the repeat's repeatValue stores, so a weekly to-do on it falls
     * due today.
     */
    private val weekday: String = TodoHelper.convertDayofWeekToData(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))

    // a to-do as TodoViewModel.doSave writes it
    private fun putTodo(roomId: Long, categoryId: Int, category: String, id: Long, content: String, owner: String, type: String, value: String) =
        put(listOf(PathItem("room", roomId.toString()), PathItem("category", categoryId.toString()), PathItem("todo", id.toString())),
            mapOf("id" to id, "startDate" to today, "type" to 101L, "content" to content, "categoryName" to category, "categoryID" to categoryId.toLong(),
                "owner" to owner, "repeat" to mapOf("repeatType" to type, "repeatDuration" to 1L, "repeatValue" to value)))

    // Ann's room with "Wipe counters" (Kitchen, weekly on today's weekday, owner Bob) and "Fold shirts" (Laundry, daily), on the daily list
    private fun dailyList(uid: String, roomId: Long): AppDriver {
        // Wipe counters, weekly on today's weekday, owned by Bob; Fold shirts, daily and owned by
        // Ann.
        putTodo(roomId, 1, "Kitchen", 11L, "Wipe counters", "$uid-bob", "WEEK", weekday)
        putTodo(roomId, 2, "Laundry", 12L, "Fold shirts", uid, "DAY", "")
        // The daily list opens on today, where both are due.
        return signedInWithRoom(uid, roomId).tap("all_list_btn").waitSeconds(2)
    }

    /**
     * The result record of one to-do on one day. For example, with today 20240107, category 1 and
     * to-do 11, the key is "20240107_1_11".
     */
    private fun result(roomId: Long, categoryId: Int, todoId: Long, date: Long = today) =
        stored(PathItem("room", roomId.toString()), PathItem("complete", "${date}_${categoryId}_$todoId"))

    // the day's list shows a few rows at a time: scroll its category rows until the text shows
    private fun scrollTo(d: AppDriver, text: String): AppDriver {
        // The list recycles its rows, so a title further down is not found until the list has
        // scrolled near it.
        val rv = d.activity.findViewById<RecyclerView>(todo.ViewIds.recycler_view)
        // Steps through positions 0 to itemCount - 2 and stops once the text is found. If it never
        // shows, the driver comes back anyway and the caller's find gives null.
        for (i in 0 until rv.adapter!!.itemCount - 1) {
            if (d.find(text) != null) break
            rv.scrollToPosition(i); d.waitSeconds(1)
        }
        return d
    }

    /**
     * Scrolls first, because tapping a title that is not on screen cannot work.
     */
    private fun openTodo(d: AppDriver, title: String) = scrollTo(d, title).tap(title)          // the row's title takes the tap

    /**
     * Runs after every test, including those that never started the server.
     */
    @After
    fun stopFcm() = FcmServer.stop()

    @Test
    fun addWeeklyTodoWithOwnerAndAnotherInASecondCategory() {
        val d = signedInWithRoom("u-7201", 7201)
        // The add screen, in Kitchen.
        d.tap("category_add_btn").waitSeconds(1).tap("btn_add_todo").waitSeconds(1).tap("Kitchen").waitSeconds(1)
        d.tap("Dust").waitSeconds(1).tap("btn_addition_week")                // a preset to-do, picked by its title
        d.type("txt_todo_title", "").tap("next_btn")                       // an empty title is refused
        // The refusal appears as the app's toast with the addition_custom_input text.
        assertEquals(d.activity.getString(R.string.addition_custom_input), toast())
        d.type("txt_todo_title", "Wipe counters")
        // The member list of the add screen, one avatar per room member.
        val members = d.activity.findViewById<RecyclerView>(todo.ViewIds.recycler_view_member)
        members.scrollToPosition(1); d.settle()                                  // Bob's row, beside Ann's
        // Bob sits at adapter position 1; tapping his avatar makes him the owner.
        members.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(todo.ViewIds.avartar_img).performClick(); d.settle()
        // Goes to the last step and saves.
        d.tap("next_btn").waitSeconds(1).tap("btn_addition_todo").waitSeconds(2)

        d.tap("category_add_btn").waitSeconds(1).tap("btn_add_todo").waitSeconds(1).tap("Laundry").waitSeconds(1)
        d.tap("Vacuum").waitSeconds(1)                                        // every day, Ann's
        // Saved without picking an owner, so it is Ann's.
        d.tap("next_btn").waitSeconds(1).tap("btn_addition_todo").waitSeconds(2)

        // single fails unless Kitchen holds exactly one to-do.
        val kitchen = todos(7201, 1).single()
        assertEquals(listOf("Wipe counters", "u-7201-bob", "Kitchen"), listOf(kitchen["content"], kitchen["owner"], kitchen["categoryName"]))
        // The weekly repeat keeps today's weekday as its value.
        assertEquals(mapOf("repeatType" to "WEEK", "repeatDuration" to 1L, "repeatValue" to weekday), kitchen["repeat"])
        val laundry = todos(7201, 2).single()
        assertEquals(listOf("Vacuum", "u-7201", "DAY"), listOf(laundry["content"], laundry["owner"], (laundry["repeat"] as Map<*, *>)["repeatType"]))
        d.tap("all_list_btn").waitSeconds(2)                                 // the day's list shows both
        assertNotNull(d.find("Wipe counters"))
        // Vacuum is in the second category, which may need a scroll to be drawn.
        assertNotNull(scrollTo(d, "Vacuum").find("Vacuum"))
    }

    @Test
    fun browseByDay() {
        val d = dailyList("u-7206", 7206)
        d.tap("calendar_next_button").waitSeconds(2)                             // tomorrow: the daily one only
        assertNull(d.find("Wipe counters"))
        assertNotNull(scrollTo(d, "Fold shirts").find("Fold shirts"))
        // Two steps back from tomorrow reach yesterday, before both to-dos' start date.
        d.tap("calendar_prev_button").tap("calendar_prev_button").waitSeconds(2) // yesterday: nothing yet
        assertNull(d.find("Fold shirts"))
        // Back to today, where the weekly one is due again.
        d.tap("calendar_next_button").waitSeconds(2)
        assertNotNull(d.find("Wipe counters"))
    }

    @Test
    fun aReopenedCategoryShowsEachAvatarOnce() {
        val d = dailyList("u-7214", 7214)
        // Two taps close the category and open it again.
        d.tap("Kitchen").tap("Kitchen")                                           // closed and opened again: its rows are drawn anew
        var row = d.find("Wipe counters") ?: error("no Wipe counters\n" + d.screen())
        while (row.findViewById<View>(todo.ViewIds.avartar_img) == null) row = row.parent as View
        // The avatar container holds exactly one child, Bob's, so redrawing the rows must not add
        // a second copy.
        assertEquals(1, row.findViewById<android.view.ViewGroup>(todo.ViewIds.avartar_img).childCount)   // Bob's, once
    }

    @Test
    fun completeNotifiesTheOwnerAndUndoClearsIt() {
        // The push server listens at PushSender's base URL, so the app's sends reach it.
        FcmServer.start(PushSender().getBaseUrl())
        val d = dailyList("u-7208", 7208)
        // Ann completes the to-do Bob owns.
        openTodo(d, "Wipe counters").tap("btn_todo_complete").waitSeconds(1)   // Bob's to-do, done by Ann
        // The record says CLEAR and names Ann as the performer.
        assertEquals(listOf("CLEAR", "u-7208"), result(7208, 1, 11L)?.let { listOf(it["complete"], it["performer"]) })
        // The push is sent in the background, so the test polls for up to ten seconds.
        val deadline = System.currentTimeMillis() + 10000
        // Each pass sleeps 50 ms and idles the looper until a message to Bob's token arrives or
        // time runs out.
        while (FcmServer.received().none { it["to"].asString == "tok-u-7208-bob" } && System.currentTimeMillis() < deadline) { Thread.sleep(50); idle() }
        // first fails if nothing to Bob's token arrived in that time.
        val push = FcmServer.received().first { it["to"].asString == "tok-u-7208-bob" }
        assertEquals("COMPLETE_TODO", push.getAsJsonObject("data")["type"].asString)
        assertEquals("Ann", push.getAsJsonObject("data")["name"].asString)

        // A second tap on the same button removes the completion record.
        openTodo(d, "Wipe counters").tap("btn_todo_complete").waitSeconds(1)   // the same button now undoes it (H11)
        assertNull(result(7208, 1, 11L))
    }

    @Test
    fun postponeToTomorrowAndUndo() {
        val d = dailyList("u-7209", 7209)
        openTodo(d, "Wipe counters").tap("btn_todo_tomorrow").waitSeconds(1)
        // Tomorrow's date number, from now plus 24 hours.
        val tomorrow = TodoHelper.convertDateToStoreData(System.currentTimeMillis() + 24 * 3600 * 1000L).toLong()
        // A postponement is stored as ANOTHER with the date it moves to.
        assertEquals(listOf("ANOTHER", tomorrow), result(7209, 1, 11L)?.let { listOf(it["complete"], it["anotherDate"]) })
        d.tap("calendar_next_button").waitSeconds(2)
        // Tomorrow's list shows the moved copy marked "+1".
        assertEquals("+1", scrollTo(d, "+1").find("+1")?.let { (it as android.widget.TextView).text.toString() })   // the moved copy, one day late
        d.tap("calendar_prev_button").waitSeconds(2)
        // Back on today, the same button takes the postponement back.
        openTodo(d, "Wipe counters").tap("btn_todo_tomorrow").waitSeconds(1)     // undo (H11): the record and the moved copy go
        assertNull(result(7209, 1, 11L))
        // The moved copy lives under postpone with the same <date>_<category>_<id> key and must be
        // gone as well.
        assertNull(stored(PathItem("room", "7209"), PathItem("postpone", "${today}_1_11")))
    }

    @Test
    fun markNotToDo() {
        val d = dailyList("u-7210", 7210)
        openTodo(d, "Wipe counters").tap("btn_todo_not_to_do").waitSeconds(1)
        // Not to do is stored as the result NOT.
        assertEquals("NOT", result(7210, 1, 11L)?.get("complete"))
    }

    // the list tab's second page: every to-do by category, each with its edit and delete buttons
    private fun allTodos(d: AppDriver): AppDriver {
        // Taps the tab by its localized title.
        d.tap(d.activity.getString(R.string.todo_title_all)).waitSeconds(1)
        // Drawing one frame onto an empty canvas lets the pager finish its scroll to the tab, and
        // the wait then lets the page load.
        d.activity.window.decorView.draw(android.graphics.Canvas())              // a frame: the pager's scroll to the tab ends as it is drawn
        return d.waitSeconds(1)
    }

    @Test
    fun editTodoFromTheCategoryList() {
        // The all-to-dos page of Ann's room, with both to-dos.
        val d = allTodos(dailyList("u-7204", 7204))
        // The row's edit button opens the edit screen with the current title filled in.
        tapInRow(d, "Wipe counters", todo.ViewIds.btn_modify_todo)
        assertEquals("Wipe counters", (d.find("txt_todo_title") as android.widget.TextView).text.toString())
        d.type("txt_todo_title", "Wipe the counters").type("edit_repeat_description", "with vinegar")
        // Switches the repeat to every day and saves the change.
        d.tap("btn_addition_day").tap("btn_complete_modify").waitSeconds(2)
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        val saved = todos(7204, 1).single()
        // Title, description and the new daily repeat are all stored on the same document.
        assertEquals(listOf("Wipe the counters", "with vinegar", "DAY"), listOf(saved["content"], saved["description"], (saved["repeat"] as Map<*, *>)["repeatType"]))
        assertNotNull(d.find("Wipe the counters"))                                // the list shows the edit
    }

    @Test
    fun deleteTodoFromTheCategoryList() {
        val d = allTodos(dailyList("u-7205", 7205))
        // The delete button asks for confirmation first, and the dialog's OK is tapped.
        tapInRow(d, "Wipe counters", todo.ViewIds.btn_del_todo).tap("button_dialog_ok").waitSeconds(1)
        // Kitchen's only to-do is gone from the store.
        assertEquals(emptyList<Any>(), todos(7205, 1))
        val list = d.find("recycler_view") as android.view.ViewGroup                // the shown page's list
        // No view in the shown list still carries the deleted title.
        assertTrue(ArrayList<View>().also { list.findViewsWithText(it, "Wipe counters", View.FIND_VIEWS_WITH_TEXT) }.isEmpty())
        // The other category's to-do is untouched.
        assertEquals("Fold shirts", todos(7205, 2).single()["content"])
    }

    // the to-do titles of each day of the shown week (Sunday first), as the week's grids draw them
    private fun weekGrids(d: AppDriver): List<List<String>> {
        // Every view in the tree, each one before its children.
        fun all(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        // One grid per weekday, in the order the tree holds them.
        return all(d.activity.window.decorView).filter { it.id == todo.ViewIds.gridview_todo_list }.map { g ->
            val grid = g as android.widget.GridView                              // a day without to-dos hides its grid
            // Each row's view is built anew from the adapter with no view to reuse, so rows the
            // grid has not drawn are read as well.
            if (!grid.isShown) emptyList() else (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid).findViewById<android.widget.TextView>(todo.ViewIds.tv_todo).text.toString() }
        }
    }

    @Test
    fun browseByWeek() {
        // The week view of the daily list's room.
        val d = dailyList("u-7212", 7212).tap("btn_weekly_todo_list").waitSeconds(2)
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus 1 gives a
        // Sunday-first index from 0 to 6.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        val week = weekGrids(d)
        // Seven day grids.
        assertEquals(7, week.size)
        assertEquals(listOf("Wipe counters", "Fold shirts"), week[day])
        // The weekly to-do appears on no day but today's.
        assertEquals(listOf(day), week.indices.filter { "Wipe counters" in week[it] })   // weekly: today's weekday only
        // Next week, the same weekday again holds both the weekly and the daily to-do.
        d.tap("calendar_next_button").waitSeconds(2)
        assertEquals(listOf("Wipe counters", "Fold shirts"), weekGrids(d)[day])
    }

    @Test
    fun browseByWeekWhereWeeksStartOnMonday() {
        val locale = java.util.Locale.getDefault()
        // The UK locale starts weeks on Monday.
        java.util.Locale.setDefault(java.util.Locale.UK)
        try {
            val d = dailyList("u-7215", 7215).tap("btn_weekly_todo_list").waitSeconds(2)
            // The index is still Sunday-first, because the test expects the grids to run from
            // Sunday under this locale as well.
            val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            val week = weekGrids(d)
            assertEquals(listOf("Wipe counters", "Fold shirts"), week[day])       // still this week, from its Sunday
            assertEquals(List(day) { emptyList<String>() }, week.take(day))         // the days before today have none yet
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun aDayOfTheWeekShowsAllItsTodos() {
        // Five daily to-dos, "Chore 21" to "Chore 25", all in Laundry.
        for (id in 21L..25L) putTodo(7213, 2, "Laundry", id, "Chore $id", "u-7213", "DAY", "")
        val d = signedInWithRoom("u-7213", 7213).tap("all_list_btn").waitSeconds(2).tap("btn_weekly_todo_list").waitSeconds(2)
        // The title's view sits two levels below its grid.
        val grid = d.find("Chore 21")!!.parent.parent as android.widget.GridView      // a grid draws the rows that fit its height
        // All five rows are laid out.
        assertEquals(5, grid.childCount)
        // The fifth row ends inside the grid's height, so it is not cut off.
        assertTrue(grid.getChildAt(4).bottom <= grid.height)
    }

    // the to-do titles a month cell shows, as the calendar's grid draws the cell of that day
    private fun monthCell(d: AppDriver, day: Calendar): List<String> {
        // The month's grid of day cells.
        val grid = d.activity.findViewById<android.widget.GridView>(todo.ViewIds.calendar_grid)
        for (i in 0 until grid.adapter.count) {
            // Each cell is built anew, so the lookup does not depend on what the grid has drawn.
            val cell = grid.adapter.getView(i, null, grid)
            // Each cell's tag holds its day, compared with isSameDay; an untagged cell never
            // matches.
            if ((cell.tag as? Calendar)?.let { TodoHelper.isSameDay(it, day) } == true)
                // A cell has three title slots, and empty ones are dropped.
                return listOf(todo.ViewIds.txt_todo_layout1, todo.ViewIds.txt_todo_layout2, todo.ViewIds.txt_todo_layout3)
                    .map { cell.findViewById<android.widget.TextView>(it).text.toString() }.filter { it.isNotEmpty() }
        }
        // Fails if the shown month has no cell for that day.
        error("no cell for $day")
    }

    @Test
    fun browseByMonthWithTheFilter() {
        // The month view of the daily list's room.
        val d = dailyList("u-7207", 7207).tap("btn_monthly_todo_list").waitSeconds(2)
        val today = Calendar.getInstance()
        // Today's cell shows both, the weekly one first.
        assertEquals(listOf("Wipe counters", "Fold shirts"), monthCell(d, today))
        val filter = d.activity.findViewById<android.view.ViewGroup>(todo.ViewIds.layout_filter)
        fun all(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        // Tapping the filter entry for the weekly to-do narrows the calendar to it.
        all(filter).first { it is android.widget.TextView && it.text.toString() == "Wipe counters" }.performClick(); d.settle()
        assertEquals(listOf("Wipe counters"), monthCell(d, today))
        // Tomorrow is a different weekday, so with only the weekly to-do left its cell is empty.
        assertEquals(emptyList<String>(), monthCell(d, (today.clone() as Calendar).apply { add(Calendar.DATE, 1) }))
    }

    // the week and month views read a date range: both ends count, nothing outside does
    @Test
    fun rangeReadsIncludeBothEnds() {
        // No app is launched here: the store is written and read directly.
        val roomId = 7211L
        // Completion records for to-do 11 in category 1, keyed by date.
        fun complete(date: Long) = put(listOf(PathItem("room", roomId.toString()), PathItem("complete", "${date}_1_11")),
            mapOf("complete" to "CLEAR", "goalDate" to date, "categoryID" to 1L, "id" to 11L, "performer" to "me"))
        // Two records just outside the range (the 6th and the 14th) and one on each end (the 7th
        // and the 13th).
        listOf(20240106L, 20240107L, 20240113L, 20240114L).forEach { complete(it) }
        var found: List<Long> = emptyList()
        // Reads completions from the 7th to the 13th.
        TodoDataManager.getCompleteDate(roomId, TodoHelper.convertStringToCalendar("20240107"), TodoHelper.convertStringToCalendar("20240113"), object : ItemsLoadCallback {
            override fun onStartTransactionData() {}
            override fun onCompleteTransactionData(data: ArrayList<CompleteData>) { found = data.map { it.goalDate } }
            override fun onErrorData() {}
        })
        // The read's callback only runs once the looper is idled.
        idle()
        // Only the two end dates come back, sorted because the read's order is not fixed.
        assertEquals(listOf(20240107L, 20240113L), found.sorted())
    }
}
