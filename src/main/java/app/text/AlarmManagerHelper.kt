/*
 * Registers, checks and cancels repeating wake-up alarms, each identified by its request id
 * together with the intent, through broadcast PendingIntents built in one place.
 */
package app.text

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.todo2.AppConstants
import java.util.Calendar

/**
 * AlarmManager 반복 알람을 request id 별 PendingIntent 로 등록, 확인, 해제한다.
 */
object AlarmManagerHelper {

    private fun pendingIntent(context: Context, intent: Intent, requestId: Int, flags: Int): PendingIntent? {
        // FLAG_IMMUTABLE is added to every call, since Android 12 and later require a mutability
        // flag.
        return PendingIntent.getBroadcast(context, requestId, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    fun hasAlarm(context: Context, intent: Intent, requestId: Int): Boolean {
        // FLAG_NO_CREATE returns an existing PendingIntent or null, so checking creates nothing.
        return pendingIntent(context, intent, requestId, PendingIntent.FLAG_NO_CREATE) != null
    }

    fun addAlarm(context: Context, intent: Intent, requestId: Int, time: Calendar, interval: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = pendingIntent(context, intent, requestId, PendingIntent.FLAG_UPDATE_CURRENT)!!
        // RTC_WAKEUP reads the time as wall-clock millis and wakes the device; FLAG_UPDATE_CURRENT
        // never yields null, which the !! above relies on.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, interval, pendingIntent)
    }

    fun cancelAlarm(context: Context, intent: Intent, requestId: Int) {
        val pendingIntent = pendingIntent(context, intent, requestId, PendingIntent.FLAG_NO_CREATE) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        // Cancelling the PendingIntent as well makes a later hasAlarm for this id return false.
        pendingIntent.cancel()
    }

    fun cancelAllAlarms(context: Context, intent: Intent) {
        // Only these two ids are cleared, each matched against the intent passed in.
        cancelAlarm(context, intent, AppConstants.ALARM_TODAY_START_REQUEST_ID)
        cancelAlarm(context, intent, AppConstants.ALARM_TODAY_END_REQUEST_ID)
    }
}
