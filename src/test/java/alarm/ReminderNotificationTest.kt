/*
 * Checks that a fired reminder turns into a notification listing today's to-dos for the session's
 * room. The test stores a category and two daily to-dos, marks one checked, and schedules through
 * AlarmScheduler. fire() then sends an alarm's PendingIntent and hands the broadcast to the
 * receiver the package manager resolves for it. The posted notification is read from the shadow
 * NotificationManager by the alarm's request id. The end reminder should list only unchecked
 * to-dos, the start reminder all of them.
 */
package alarm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Looper
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.CompleteData
import app.todo3.CompleteType
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import app.zenrarex.BooleanLoadCallback
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** B3: a reminder fired as the system fires it becomes a notification listing today's to-dos. */
@RunWith(RobolectricTestRunner::class)
class ReminderNotificationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A no-op callback shared by every data call whose outcome the test does not check.
     */
    private val none = object : BooleanLoadCallback {
        override fun onStartTransactionData() {}
        override fun onCompleteTransactionData(isSuccess: Boolean) {}
        override fun onErrorData() {}
    }
    /**
     * Five idle passes with short sleeps give work finished on other threads time to post back to
     * the main looper before it is drained.
     */
    private fun idle() { repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

    /**
     * Writes the to-do under its room, category and to-do id; the map is copied into a HashMap so
     * TYPE can be added as 0L.
     */
    private fun putTodo(roomId: Long, todo: TodoItem) {
        FirestoreStore.instance.putStoreData(listOf(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomId.toString()),
            PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, todo.categoryID.toString()), PathItem(AppConstants.COLLECTION_GAMORA_TODO, todo.id.toString())),
            HashMap(TodoDataManager.getTodoMap(todo)).apply { put(TodoItem.TYPE, 0L) }, object : FirestoreStore.PutListener {
                override fun onSuccessPutData() {}
                override fun onFailPutData(exception: Exception) {}
            })
    }

    // The system hands the alarm's broadcast to the receiver the manifest names for it (Robolectric, reading
    // the manifest from the apk only, registers no manifest receiver, so that delivery is done here).
    private fun fire(alarm: org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm) {
        alarm.operation!!.send()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        // single() fails the test unless exactly one receiver matches the broadcast; that receiver
        // is then built through its no-argument constructor.
        val receiver = context.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo.name
        (Class.forName(receiver).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(context, intent)
        idle()
    }

    /**
     * Reads the inbox-style text lines; either !! throws when the notification was not posted or
     * has no lines.
     */
    private fun lines(n: Notification?) = n!!.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() }

    @Test
    fun firedStartAlarmListsTodaysTodosAndEndAlarmOnlyTheOpenOnes() {
        val roomId = 7701L
        UserSession.getInstance().setUserData(mapOf(AuthData.UID to "u-7701", AuthData.NICK_NAME to "Me",
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Home", RoomInfo.MANAGER to "u-7701"))))
        TodoDataManager.addCategory(roomId, TodoCategory(context, 0).apply { categoryID = 3; categoryName = "kitchen" }, none)
        val today = TodoHelper.convertDateToStoreData(System.currentTimeMillis()).toLong()
        for ((id, what) in listOf(77L to "wash dishes", 78L to "wipe table"))
            putTodo(roomId, TodoItem().apply { this.id = id; categoryID = 3; categoryName = "kitchen"; content = what
                startDate = today; goalDate = today; owner = "u-7701"; repeat = RepeatInfo(RepeatType.DAY, 1, "") })
        // Marks to-do 78 checked for today, so it should be left out of the end reminder.
        TodoDataManager.doSaveTodo(roomId, CompleteData(CompleteType.CHECK, today, 3, 78L, "u-7701"), none)
        idle()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        AlarmScheduler.instance.setAlarm(context, true)
        // The end alarm is found by the request code of its PendingIntent.
        fire(alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == AppConstants.ALARM_TODAY_END_REQUEST_ID })
        val end = notifications.getNotification(AppConstants.ALARM_TODAY_END_REQUEST_ID)
        assertEquals(listOf(" - kitchen > wash dishes"), lines(end))
        assertEquals("End of the day", end!!.extras.getString(Notification.EXTRA_TITLE))

        // the start reminder alone (the end one switched off)
        SharedPrefs.addBooleanValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY, false)
        AlarmScheduler.instance.setAlarm(context, true)
        // With the end switch off, rescheduling should leave only the start alarm, so single()
        // picks it.
        fire(alarms.scheduledAlarms.single())
        // Both to-dos are listed, checked or not; the lines are sorted because their order is not
        // asserted.
        assertEquals(listOf(" - kitchen > wash dishes", " - kitchen > wipe table"), lines(notifications.getNotification(AppConstants.ALARM_TODAY_START_REQUEST_ID)).sorted())
    }
}
