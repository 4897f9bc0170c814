/*
 * Keeps two daily repeating alarms, one for the start of the day and one for the end, in step with
 * stored preferences. Both alarms are sent to GamoraAlarmReceiver with the same intent action and
 * are told apart by request ID and an intent extra. setAlarm first reads a master switch, then
 * each alarm's own switch and stored time, and computes the next time that is not in the past. It
 * adds an alarm only when none is registered or force is set. A switch that is off cancels its
 * alarm, and an off master switch cancels all of them through cancelAllAlarms.
 */
package alarm

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.storage2.SharedPrefs
import app.text.AlarmManagerHelper
import app.todo2.AppConstants
import com.welvatia.gamora.push.GamoraAlarmReceiver
import java.util.Calendar

class AlarmScheduler {

    companion object {
        /**
         * Shared instance, exposed as a static for Java callers; being a var, it can be replaced.
         */
        @JvmStatic
        var instance = AlarmScheduler()
    }
    /**
     * Without force, an alarm that hasAlarm already reports is left untouched, so a newly stored
     * time takes effect only when force is true.
     */
    fun setAlarm(context: Context, force: Boolean = false) {
        // One intent serves both alarms; the request ID and the extra written just before each
        // addAlarm are what distinguish them.
        val intent = Intent(context, GamoraAlarmReceiver::class.java);
        intent.action = AppConstants.ALARM_TODAY_START_INTENT_ACTION
        // The master switch and both per-alarm switches default to true when nothing has been
        // stored.
        if (SharedPrefs.getBooleanValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TODO, true)) {
            // Captured once, so both alarms are compared against the same moment.
            val now: Calendar = Calendar.getInstance()
            var time: Calendar
            if (SharedPrefs.getBooleanValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY, true)) {
                val timeString = SharedPrefs.getStringValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY_TIME)
                time = Calendar.getInstance()
                // Stored time format: "AM" or "PM" / hour / minute
                if (timeString != null && timeString.isNotEmpty()) {
                    // Splits a value such as "PM/7/30" into its marker, hour and minute; any
                    // marker other than "AM" is treated as PM.
                    val parts = timeString.split("/")
                    if (parts[0] == "AM")
                        time.set(Calendar.AM_PM, Calendar.AM)
                    else
                        time.set(Calendar.AM_PM, Calendar.PM)

                    // Calendar.HOUR runs 0 to 11, so a stored 12 becomes 0: "AM/12/05" gives 00:05
                    // and "PM/12/05" gives 12:05.
                    if (parts[1].toInt() == 12)
                        time.set(Calendar.HOUR, 0)
                    else
                        time.set(Calendar.HOUR, parts[1].toInt())
                    time.set(Calendar.MINUTE, parts[2].toInt())
                    time.set(Calendar.SECOND, 0)
                } else {
                    // With no stored time, the start alarm defaults to 10:00 AM.
                    time.set(Calendar.AM_PM, Calendar.AM)
                    time.set(Calendar.HOUR, 10)
                    time.set(Calendar.MINUTE, 0)
                    time.set(Calendar.SECOND, 0)
                }
                // A time already passed today moves to tomorrow; at 11:30 a 10:00 alarm is first
                // set for 10:00 the next day.
                if (now.after(time)) {
                    time.add(Calendar.DATE, 1)
                }

                if (!AlarmManagerHelper.hasAlarm(context, intent, AppConstants.ALARM_TODAY_START_REQUEST_ID) || force) {
                    // The extra carries the request ID, so the delivered intent identifies which
                    // alarm it is.
                    intent.putExtra(AppConstants.ALARM_TODO_INTENT_KEY, AppConstants.ALARM_TODAY_START_REQUEST_ID)
                    // Repeats every AlarmManager.INTERVAL_DAY starting from the computed time.
                    AlarmManagerHelper.addAlarm(context, intent, AppConstants.ALARM_TODAY_START_REQUEST_ID, time, AlarmManager.INTERVAL_DAY)
                }
            } else
                if (AlarmManagerHelper.hasAlarm(context, intent, AppConstants.ALARM_TODAY_START_REQUEST_ID)) {
                    AlarmManagerHelper.cancelAlarm(context, intent, AppConstants.ALARM_TODAY_START_REQUEST_ID)
                }
            if (SharedPrefs.getBooleanValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY, true)) {
                val timeString = SharedPrefs.getStringValuePref(context, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY_TIME)
                time = Calendar.getInstance()
                if (timeString != null && timeString.isNotEmpty()) {
                    val parts = timeString.split("/")
                    if (parts[0] == "AM")
                        time.set(Calendar.AM_PM, Calendar.AM)
                    else
                        time.set(Calendar.AM_PM, Calendar.PM)

                    if (parts[1].toInt() == 12)
                        time.set(Calendar.HOUR, 0)
                    else
                        time.set(Calendar.HOUR, parts[1].toInt())
                    time.set(Calendar.MINUTE, parts[2].toInt())
                    time.set(Calendar.SECOND, 0)
                } else {
                    // With no stored time, the end alarm defaults to 8:00 PM.
                    time.set(Calendar.AM_PM, Calendar.PM)
                    time.set(Calendar.HOUR, 8)
                    time.set(Calendar.MINUTE, 0)
                    time.set(Calendar.SECOND, 0)
                }
                if (now.after(time)) {
                    time.add(Calendar.DATE, 1)
                }

                // Overwrites the extra set for the start alarm on the shared intent before
                // registering the end alarm.
                if (!AlarmManagerHelper.hasAlarm(context, intent, AppConstants.ALARM_TODAY_END_REQUEST_ID) || force) {
                    intent.putExtra(AppConstants.ALARM_TODO_INTENT_KEY, AppConstants.ALARM_TODAY_END_REQUEST_ID)
                    AlarmManagerHelper.addAlarm(context, intent, AppConstants.ALARM_TODAY_END_REQUEST_ID, time, AlarmManager.INTERVAL_DAY)
                }
            } else
                if (AlarmManagerHelper.hasAlarm(context, intent, AppConstants.ALARM_TODAY_END_REQUEST_ID))
                    AlarmManagerHelper.cancelAlarm(context, intent, AppConstants.ALARM_TODAY_END_REQUEST_ID)
        } else
            AlarmManagerHelper.cancelAllAlarms(context, intent)
    }
}
