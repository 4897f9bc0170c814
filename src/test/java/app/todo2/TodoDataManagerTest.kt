package app.todo2

import android.os.Looper
import app.todo3.CompleteData
import app.todo3.CompleteType
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.TodoCategory
import app.todo3.TodoItem
import app.zenrarex.BooleanLoadCallback
import app.zenrarex.ItemsLoadCallback
import app.zenrarex.TransactionDataCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TodoDataManagerTest {
    /**
     * Runs all queued main-looper work, which is when the data callbacks fire.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun day(date: String): Calendar = TodoHelper.convertStringToCalendar(date)

    /**
     * Records only a completed transaction; onErrorData leaves done false, so save fails its
     * assert.
     */
    private class Done : BooleanLoadCallback {
        var done = false
        override fun onStartTransactionData() {}
        override fun onCompleteTransactionData(isSuccess: Boolean) { done = true }
        override fun onErrorData() {}
    }

    private fun save(block: (BooleanLoadCallback) -> Unit) {
        val result = Done()
        block(result)
        idle()
        assertTrue(result.done)
    }

    // an empty collection comes back as an error: no records
    private fun completes(roomId: Long, date: String): List<CompleteData> {
        // The list stays empty unless onCompleteTransactionData fires.
        var list: List<CompleteData> = emptyList()
        TodoDataManager.getCompleteDate(roomId, day(date), object : ItemsLoadCallback {
            override fun onStartTransactionData() {}
            override fun onCompleteTransactionData(data: ArrayList<CompleteData>) { list = data }
            override fun onErrorData() {}
        })
        idle()
        return list
    }

    /**
     * Reads the to-dos postponed onto date in the room, and gives an empty list when there are
     * none.
     */
    private fun postponed(roomId: Long, date: String): List<TodoItem> {
        var list: List<TodoItem> = emptyList()
        TodoDataManager.getPostponeData(RuntimeEnvironment.getApplication(), roomId, day(date), object : TransactionDataCallback {
            override fun onStartTransactionData() {}
            override fun onCompleteTransactionData(arrDatas: ArrayList<TodoItem>) { list = arrDatas }
            override fun onErrorData() {}
        })
        idle()
        return list
    }

    /**
     * A to-do in category 2 running from 20240101 to 20240108; only its id and repeat differ
     * between tests.
     */
    private fun todo(id: Long, type: RepeatType, duration: Int, value: String) = TodoItem().apply {
        this.id = id
        categoryID = 2
        categoryName = "kitchen"
        startDate = 20240101
        goalDate = 20240108
        owner = "me"
        repeat = RepeatInfo(type, duration, value)
    }

    @Test
    fun completionIsStoredForItsDayAndCancelled() {
        val roomId = 101L
        // The arguments are the type, date, category, to-do id and performer, as the asserts below
        // read them back.
        save { TodoDataManager.doSaveTodo(roomId, CompleteData(CompleteType.CLEAR, 20240108, 2, 55L, "me"), it) }

        val saved = completes(roomId, "20240108").single()
        assertEquals(CompleteType.CLEAR, saved.completeType)
        assertEquals(55L, saved.todoID)
        assertEquals(2, saved.cateogoryID)
        assertEquals("me", saved.performer)
        // The record is kept only for 20240108.
        assertTrue(completes(roomId, "20240109").isEmpty())

        // Cancelling that day for to-do 55 removes the record.
        save { TodoDataManager.doCancelData(roomId, day("20240108"), todo(55L, RepeatType.DAY, 1, ""), it) }
        assertTrue(completes(roomId, "20240108").isEmpty())
    }

    @Test
    fun postponingMarksTheDayAndShowsTheTodoOnTheNewDay() {
        val roomId = 102L
        val item = todo(55L, RepeatType.WEEK, 1, "MON")
        // ANOTHER on 20240108, with the new date 20240110 as the last argument.
        val data = CompleteData(CompleteType.ANOTHER, 20240108, 2, 55L, "me", 20240110)
        save { TodoDataManager.doSaveTodo(roomId, data, TodoHelper.copyTodoData(item), it) }

        assertEquals(CompleteType.ANOTHER, completes(roomId, "20240108").single().completeType)
        val moved = postponed(roomId, "20240110").single()
        assertEquals(55L, moved.id)
        assertEquals(20240110L, moved.anotherDate)
        // delay is the gap between the two days: 20240110 minus 20240108 is 2.
        assertEquals(2, moved.delay)
        assertEquals(RepeatType.WEEK, moved.repeat.repeatType)
        // The moved to-do shows only on its new day.
        assertTrue(postponed(roomId, "20240109").isEmpty())

        save { TodoDataManager.doDeletePostpone(roomId, day("20240108"), item, it) }
        assertTrue(postponed(roomId, "20240110").isEmpty())
        // Deleting the postpone removes both the moved to-do and the ANOTHER record.
        assertTrue(completes(roomId, "20240108").isEmpty())
    }

    @Test
    fun weeklyAndMonthlyRepeatsFallOnTheirDays() {
        val category = TodoCategory()
        category.categoryID = 2
        category.todoList = arrayListOf(
            todo(1L, RepeatType.WEEK, 2, "MON/WED"),
            todo(2L, RepeatType.MONTH, 1, "end"),
            todo(3L, RepeatType.MONTH, 2, "15"),
            todo(4L, RepeatType.MONTH, 1, "1/SAT"))
        // The manager keeps these categories, and getTodoDatas then picks the to-dos due on a
        // given day; there is one category here, hence single().
        TodoDataManager.initCategoryDatas(arrayListOf(category))
        fun ids(date: String) = TodoDataManager.getTodoDatas(day(date)).single().todoList.map { it.id }

        // 2024-01-01 is a Monday: every other week, on Monday and Wednesday
        assertEquals(listOf(1L), ids("20240101"))
        // The Wednesday of the first week.
        assertEquals(listOf(1L), ids("20240103"))
        // The next Monday falls in the skipped week.
        assertEquals(emptyList<Long>(), ids("20240108"))
        // 20240117 is the Wednesday two weeks after the start.
        assertEquals(listOf(1L), ids("20240117"))
        // the last day of each month, leap February included
        assertEquals(listOf(2L), ids("20240229"))
        // 27 February 2024 is not the last day of the month, because that February has 29 days.
        assertEquals(emptyList<Long>(), ids("20240227"))
        // the 15th of every second month
        assertEquals(emptyList<Long>(), ids("20240215"))
        // February is one month after the January start and is skipped; March is two months after.
        assertEquals(listOf(3L), ids("20240315"))
        // the Saturday of each month's first week
        assertEquals(listOf(4L), ids("20240106"))
        // 3 February 2024 is the first Saturday of February.
        assertEquals(listOf(4L), ids("20240203"))
        // 10 February is the second Saturday, so nothing falls on it.
        assertEquals(emptyList<Long>(), ids("20240210"))
        // a day's copy is due that day
        assertEquals(20240117L, TodoDataManager.getTodoDatas(day("20240117")).single().todoList.single().goalDate)
    }
}
