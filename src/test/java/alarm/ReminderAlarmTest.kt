/*
 * Checks daily reminder scheduling under Robolectric by reading what reached the shadow
 * AlarmManager. Each test first sets up state: a user session, a stored category with a daily
 * to-do, or stored reminder times and switches. It then schedules through the settings screen or
 * AlarmScheduler.instance.setAlarm. Finally it compares the trigger times against ones built by
 * at(), in whole seconds and sorted, so millisecond drift and scheduling order do not matter.
 */
package alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.ImageView
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import app.zenrarex.BooleanLoadCallback
import com.welvatia.gamora.setting.SettingActivity
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import todo.ViewIds
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderAlarmTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every access fetches the shadow of the current AlarmManager service instead of
     * holding one.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the next occurrence of a 12-hour clock time, in epoch seconds. Calendar.HOUR takes 0
     * to 11, so 12 o'clock is passed as 0: at(PM, 8, 0) is 20:00 and at(AM, 0, 15) is 00:15.
     * Milliseconds are left as now's but dropped by the division.
     */
    private fun at(amPm: Int, hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val time = Calendar.getInstance().apply {
            set(Calendar.AM_PM, amPm); set(Calendar.HOUR, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0)
        }
        // A time already passed today moves to tomorrow: called at 21:00, at(PM, 8, 0) gives 20:00
        // on the next day.
        if (now.after(time)) time.add(Calendar.DATE, 1)
        return time.timeInMillis / 1000
    }

    /**
     * Seconds, sorted, so the list compares equal to sorted at() values whatever order the alarms
     * were set in.
     */
    private fun triggers() = alarms.scheduledAlarms.map { it.triggerAtTime / 1000 }.sorted()

    // R1 + B2: the settings switches schedule both daily reminders in the AlarmManager; the end alarm,
    // fired as the system fires it, is delivered to GamoraAlarmReceiver with its request id
    @Test
    fun settingsScheduleTheRemindersAndTheFiredEndAlarmReachesTheReceiver() {
        val roomId = 8801L
        UserSession.getInstance().setUserData(mapOf(AuthData.UID to "u-alarm", AuthData.NICK_NAME to "Me",
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Home", RoomInfo.MANAGER to "u-alarm"))))
        val category = TodoCategory(context, 0).apply { categoryID = 3; categoryName = "kitchen" }
        TodoDataManager.addCategory(roomId, category, object : BooleanLoadCallback {
            override fun onStartTransactionData() {}
            override fun onCompleteTransactionData(isSuccess: Boolean) {}
            override fun onErrorData() {}
        })
        val today = TodoHelper.convertDateToStoreData(System.currentTimeMillis()).toLong()
        val todo = TodoItem().apply { id = 77L; categoryID = 3; categoryName = "kitchen"; content = "wash dishes"
            startDate = today; goalDate = today; owner = "u-alarm"; repeat = RepeatInfo(RepeatType.DAY, 1, "") }
        FirestoreStore.instance.putStoreData(listOf(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomId.toString()),
            PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, "3"), PathItem(AppConstants.COLLECTION_GAMORA_TODO, "77")),
            HashMap(TodoDataManager.getTodoMap(todo)).apply { put(TodoItem.TYPE, 0L) }, object : FirestoreStore.PutListener {
                override fun onSuccessPutData() {}
                override fun onFailPutData(exception: Exception) {}
            })
        // Drains the main looper so the stored category and to-do have settled before the settings
        // screen reads them.
        idle()

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val end = activity.findViewById<ImageView>(ViewIds.todo_alarm_end_btn)
        end.performClick(); end.performClick() // off, then on again: reschedules both
        idle()
        // Expects exactly two alarms, at 10:00 and 20:00, on their next occurrence.
        assertEquals(listOf(at(Calendar.AM, 10, 0), at(Calendar.PM, 8, 0)).sorted(), triggers())
        assertTrue(alarms.scheduledAlarms.all { it.interval == AlarmManager.INTERVAL_DAY })

        // The end alarm is picked by its 20:00 trigger; first() fails the test if none matches.
        val endAlarm = alarms.scheduledAlarms.first { it.triggerAtTime / 1000 == at(Calendar.PM, 8, 0) }
        endAlarm.operation!!.send()
        idle()

        // the system's delivery reaches the app's receiver with the end alarm's id
        val delivered = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        // Reads the request id extra from the last broadcast sent; a missing extra reads as 0.
        assertEquals(AppConstants.ALARM_TODAY_END_REQUEST_ID, delivered.getIntExtra(AppConstants.ALARM_TODO_INTENT_KEY, 0))
    }

    // the stored "AM|PM/hour/minute": 12 is noon in PM and midnight in AM; a passed time goes to tomorrow
    @Test
    fun storedTwelveOClockTimesAreNoonAndMidnight() {
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY_TIME, "AM/12/15")
        SharedPrefs.addStringValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY_TIME, "PM/12/30")
        AlarmScheduler.instance.setAlarm(context, true)
        // AM/12/15 is expected at 00:15 and PM/12/30 at 12:30, each on its next occurrence.
        assertEquals(listOf(at(Calendar.AM, 0, 15), at(Calendar.PM, 0, 30)).sorted(), triggers())
        // Back in milliseconds, each trigger must lie after now, showing that passed times were
        // moved a day on.
        assertTrue(triggers().all { it * 1000 > System.currentTimeMillis() })
    }

    // the master switch off cancels both reminders
    @Test
    fun masterSwitchOffCancelsBothReminders() {
        AlarmScheduler.instance.setAlarm(context, true)
        // Nothing is stored beforehand in this test, yet two alarms are expected after
        // setAlarm(true).
        assertEquals(2, alarms.scheduledAlarms.size)
        // The master switch is stored off before setAlarm(false), and no alarm may remain
        // scheduled.
        SharedPrefs.addBooleanValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TODO, false)
        AlarmScheduler.instance.setAlarm(context, false)
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
