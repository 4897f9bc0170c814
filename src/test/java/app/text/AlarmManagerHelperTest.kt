/*
 * Checks AlarmManagerHelper against Robolectric's shadow AlarmManager. A daily repeating alarm is
 * added one hour ahead, looked up by request id, and then removed by cancelAllAlarms. The lookup
 * is tried with both the start and end request ids, showing that one is found and the other is
 * not.
 */
package app.text

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.todo2.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class AlarmManagerHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Test
    fun repeatingAlarmIsFoundByItsRequestIdAndCancelledWithTheOthers() {
        val intent = Intent(AppConstants.ALARM_TODAY_START_INTENT_ACTION)
        // One hour from now, so the trigger time is still ahead when the alarm is set.
        val time = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
        intent.putExtra(AppConstants.ALARM_TODO_INTENT_KEY, AppConstants.ALARM_TODAY_START_REQUEST_ID)

        // Sets an alarm under the start request id that first fires at time and then repeats every
        // INTERVAL_DAY.
        AlarmManagerHelper.addAlarm(context, intent, AppConstants.ALARM_TODAY_START_REQUEST_ID, time, AlarmManager.INTERVAL_DAY)

        // found again by request id, whatever extras the intent carries then
        assertTrue(AlarmManagerHelper.hasAlarm(context, Intent(AppConstants.ALARM_TODAY_START_INTENT_ACTION), AppConstants.ALARM_TODAY_START_REQUEST_ID))
        // The end request id was never used, so the same intent is not found under it.
        assertFalse(AlarmManagerHelper.hasAlarm(context, intent, AppConstants.ALARM_TODAY_END_REQUEST_ID))
        val scheduled = shadowOf(alarmManager).nextScheduledAlarm!!
        // The trigger time is the Calendar's millis, unchanged.
        assertEquals(time.timeInMillis, scheduled.triggerAtTime)
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.interval)

        // Cancelling with the same intent clears the start alarm found above.
        AlarmManagerHelper.cancelAllAlarms(context, intent)

        assertFalse(AlarmManagerHelper.hasAlarm(context, intent, AppConstants.ALARM_TODAY_START_REQUEST_ID))
        // The shadow manager has no alarm left at all.
        assertNull(shadowOf(alarmManager).nextScheduledAlarm)
    }
}
