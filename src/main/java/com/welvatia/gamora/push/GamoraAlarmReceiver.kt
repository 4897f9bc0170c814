package com.welvatia.gamora.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.zenrarex.BooleanLoadCallback
import app.zenrarex.ItemsLoadCallback
import app.zenrarex.TransactionDataCallback
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.CompleteData
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.welvatia.gamora.R
import com.welvatia.gamora.SplashActivity
import log.Logger
import java.util.Calendar

/**
 * [GamoraAlarmReceiver]
 * - BroadcastReceiver GamoraAlarm
 **/
class GamoraAlarmReceiver : BroadcastReceiver() {

    /**
     * show todo Notification
     *
     * @param context  context
     * @param arrData  todo data
     */
    protected fun showTodoNotification(
        context: Context,
        requestId: Int,
        arrData: java.util.ArrayList<TodoItem>
    ) {

        // Default notification sound URI, set on the builder in both branches below.
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(context, AppConstants.GAMORA_NOTIFICATION_CHANNEL_ID)

        val bigTextStyle = NotificationCompat.InboxStyle()

        // The size check only means "not empty"; an empty list adds no lines, and the collapsed
        // text still reports a count of zero.
        if (arrData.size - 1 >= 0) for (i in arrData.indices) {
            // Each line reads " - <category> > <content>", for example " - Kitchen > Buy milk".
            bigTextStyle.addLine(" - " + arrData[i].categoryName + " > " + arrData[i].content)
        }

        // The request id selects the title and message strings; the rest of the builder setup is
        // the same in both branches.
        if (requestId == AppConstants.ALARM_TODAY_START_REQUEST_ID) {

            val notiActionIntent = Intent(context, SplashActivity::class.java)
            notiActionIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The PendingIntent opens SplashActivity. FLAG_UPDATE_CURRENT makes an existing
            // PendingIntent with the same request code keep its identity but take this intent's
            // extras.
            val notiPendingIntent = PendingIntent.getActivity(
                context, AppConstants.ALARM_TODAY_START_REQUEST_ID,
                notiActionIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            builder.setSmallIcon(R.drawable.ic_action_ic_action)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle(context.getString(R.string.alarm_start_title)) // title
                .setSubText(context.getString(R.string.alarm_sub_text)) // sub
                .setSound(alarmSound) // Sound
                .setStyle(bigTextStyle)
                .setVibrate(longArrayOf(1000, 1000, 1000)) // Vibrate
                .setContentText(
                    context.getString(
                        R.string.alarm_start_msg,
                        arrData.size
                    )
                ) // text
                .setContentIntent(notiPendingIntent) // Intent
                .setAutoCancel(true)

        } else if (requestId == AppConstants.ALARM_TODAY_END_REQUEST_ID) {

            val notiActionIntent = Intent(context, SplashActivity::class.java)
            notiActionIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            // This uses the start request code, not the end one, so both notifications map to the
            // same PendingIntent slot.
            val notiPendingIntent = PendingIntent.getActivity(
                context, AppConstants.ALARM_TODAY_START_REQUEST_ID,
                notiActionIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            builder.setSmallIcon(R.drawable.ic_action_ic_action)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle(context.getString(R.string.alarm_end_title)) // title
                .setSubText(context.getString(R.string.alarm_sub_text)) // sub
                .setSound(alarmSound) // Sound
                .setVibrate(longArrayOf(1000, 1000, 1000)) // Vibrate
                .setStyle(bigTextStyle)
                .setContentText(
                    context.getString(
                        R.string.alarm_end_msg,
                        arrData.size
                    )
                ) // text
                .setContentIntent(notiPendingIntent) // Intent
                .setAutoCancel(true)
        }

        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The request id doubles as the notification id, so a repeat of the same alarm replaces
        // its earlier notification, while start and end notifications stay separate.
        mNotificationManager.notify(requestId, builder.build())
    }

    /**
     * called at BroadcastReceiver
     *
     * @param context  context
     * @param intent   intent
     */
    override fun onReceive(context: Context, intent: Intent) {

        // A missing extra yields 0, which is only handled further on if it equals one of the two
        // alarm constants.
        val alarmRequestID = intent.getIntExtra(AppConstants.ALARM_TODO_INTENT_KEY, 0)

        // Logs the action and request id before any data is loaded.
        Logger.d("GamoraAlarmReceiver = onReceive" + intent.action
                + " request ID =" + alarmRequestID)

        // The receiver passes itself into the chain so that the last callback can call
        // showTodoNotification; this method returns before any callback runs.
        TodoDataManager.getTodayTodoList(
            context,
            RoomTodoCallback(context, alarmRequestID, this)
        )

    }

    /**
     * callback next process
     */
    class RoomTodoCallback(private val context: Context, private val requestId: Int,
                           private val receiver: GamoraAlarmReceiver) :
        BooleanLoadCallback {
        /**
         * There is nothing to prepare when loading starts; the same holds for every
         * onStartTransactionData in this file.
         */
        override fun onStartTransactionData() {
        }

        /**
         * The success flag is not consulted; the chain continues either way.
         */
        override fun onCompleteTransactionData(success: Boolean) {

            // The room id keys the completion and postpone lookups; without a room the chain ends
            // and no notification is posted.
            val roomID = TodoHelper.getRoomInfo(context)?.roomID

            val todayTodoList = TodoDataManager.getTodoDatas(Calendar.getInstance())

            if (roomID == null) return

            // The completion lookup is for the current date, matching the day used for the
            // categories.
            TodoDataManager.getCompleteDate(
                roomID,
                Calendar.getInstance(),
                CompleteDataCallback(todayTodoList, context, roomID, requestId, receiver)
            )
        }

        /**
         * If loading today's list fails, the chain stops here and no notification is shown.
         */
        override fun onErrorData() {
        }
    }

    /**
     * callback next process
     */
    class CompleteDataCallback(
        private val categories: java.util.ArrayList<TodoCategory>,
        private val context: Context, private val roomId: Long, private val requestId: Int, private val receiver: GamoraAlarmReceiver
    ) :
        ItemsLoadCallback {
        override fun onStartTransactionData() {
        }

        override fun onCompleteTransactionData(arrCompleteDatas: java.util.ArrayList<CompleteData>) {

            if (arrCompleteDatas.size - 1 >= 0) for (i in arrCompleteDatas.indices) {
                if (categories.size - 1 >= 0) for (j in categories.indices) {
                    if (arrCompleteDatas[i].cateogoryID == categories[j].categoryID) {
                        if (categories[j].todoList.size - 1 >= 0) for (k in categories[j].todoList.indices) {
                            if (arrCompleteDatas[i].todoID == categories[j].todoList[k].id) {
                                categories[j].todoList[k].complete = arrCompleteDatas[i].completeType
                                categories[j].todoList[k].performer = arrCompleteDatas[i].performer
                            }
                        }
                    }
                }
            }

            // The completion records are passed on as well, so postponed items, which are not in
            // the categories yet, can receive completion state too.
            TodoDataManager.getPostponeData(
                context,
                roomId,
                Calendar.getInstance(),
                PostponeMergeCallback(arrCompleteDatas, categories, requestId, receiver, context)
            )
        }

        /**
         * When completion data fails, postponed items are still added, but no completion records
         * are applied to them or to the categories.
         */
        override fun onErrorData() {

            TodoDataManager.getPostponeData(
                context,
                roomId,
                Calendar.getInstance(),
                PostponeFallbackCallback(categories, requestId, receiver, context)
            )
        }
    }

    /**
     * 미루어진 할일 반영 후 알림 CompleteDataCallback
     */
    class PostponeMergeCallback(
        private val completeDatas: java.util.ArrayList<CompleteData>,
        private val categories: java.util.ArrayList<TodoCategory>,
        private val requestId: Int,
        private val receiver: GamoraAlarmReceiver,
        private val context: Context
    ) : TransactionDataCallback {
        override fun onStartTransactionData() {
        }

        override fun onCompleteTransactionData(arrDatas: java.util.ArrayList<TodoItem>) {
            if (completeDatas.size - 1 >= 0) for (i in completeDatas.indices) {
                if (arrDatas.size - 1 >= 0) for (j in arrDatas.indices) {
                    if (completeDatas[i].cateogoryID == arrDatas[j].categoryID
                        && completeDatas[i].todoID == arrDatas[j].id
                    ) {
                        arrDatas[j].complete = completeDatas[i].completeType
                    }
                }
            }

            // Each postponed item is inserted at index 0 of every category with the same id, so
            // postponed items come before regular ones. Inserting one at a time reverses their
            // order: A then B ends up as B, A. Items whose category is missing from the list are
            // dropped.
            if (categories.size - 1 >= 0) for (i in categories.indices) {
                if (arrDatas.size - 1 >= 0) for (j in arrDatas.indices) {
                    if (categories[i].categoryID == arrDatas[j].categoryID) {
                        categories[i].todoList.add(0, arrDatas[j])
                    }
                }
            }

            // Items are gathered across categories in category order.
            val arrTodoItemResource = java.util.ArrayList<TodoItem>()
            // The start alarm lists every item, finished or not.
            if (requestId == AppConstants.ALARM_TODAY_START_REQUEST_ID) {
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size > 0)
                        arrTodoItemResource.addAll(categories[i].todoList)
                }

                // No items means no notification.
                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            } else if (requestId == AppConstants.ALARM_TODAY_END_REQUEST_ID) {
                // The end alarm lists only items whose complete is still null, that is, items with
                // no completion type recorded.
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size - 1 >= 0) for (j in categories[i].todoList.indices) {
                        if (categories[i].todoList[j].complete == null) {
                            arrTodoItemResource.add(categories[i].todoList[j])
                        }
                    }
                }

                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            }
        }

        /**
         * If postpone data fails, the same start/end selection runs on the categories alone, with
         * the completion state already applied by CompleteDataCallback.
         */
        override fun onErrorData() {
            val arrTodoItemResource = java.util.ArrayList<TodoItem>()
            if (requestId == AppConstants.ALARM_TODAY_START_REQUEST_ID) {
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size > 0) arrTodoItemResource.addAll(categories[i].todoList)
                }

                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            } else if (requestId == AppConstants.ALARM_TODAY_END_REQUEST_ID) {
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size - 1 >= 0) for (j in categories[i].todoList.indices) {
                        if (categories[i].todoList[j].complete == null) {
                            arrTodoItemResource.add(categories[i].todoList[j])
                        }
                    }
                }

                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            }
        }
    }

    /**
     * 완료 정보 조회 실패 시 미루어진 할일만 반영 후 알림
     */
    class PostponeFallbackCallback(
        private val categories: java.util.ArrayList<TodoCategory>,
        private val requestId: Int,
        private val receiver: GamoraAlarmReceiver,
        private val context: Context
    ) : TransactionDataCallback {
        override fun onStartTransactionData() {
        }

        /**
         * Same merge as PostponeMergeCallback, but no completion records are available, so
         * postponed items keep whatever completion value getPostponeData returned.
         */
        override fun onCompleteTransactionData(arrDatas: java.util.ArrayList<TodoItem>) {
            if (categories.size - 1 >= 0) for (i in categories.indices) {
                if (arrDatas.size - 1 >= 0) for (j in arrDatas.indices) {
                    if (categories[i].categoryID == arrDatas[j].categoryID) {
                        categories[i].todoList.add(0, arrDatas[j])
                    }
                }
            }

            // Selection rules match the other callbacks: start lists all items, end lists only
            // those with null completion.
            val arrTodoItemResource = java.util.ArrayList<TodoItem>()
            if (requestId == AppConstants.ALARM_TODAY_START_REQUEST_ID) {
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size > 0) arrTodoItemResource.addAll(categories[i].todoList)
                }

                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            } else if (requestId == AppConstants.ALARM_TODAY_END_REQUEST_ID) {
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size - 1 >= 0) for (j in categories[i].todoList.indices) {
                        if (categories[i].todoList[j].complete == null) {
                            arrTodoItemResource.add(categories[i].todoList[j])
                        }
                    }
                }

                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            }
        }

        /**
         * Both the completion and the postpone lookups have failed here, so the selection runs on
         * today's categories exactly as getTodoDatas returned them.
         */
        override fun onErrorData() {
            val arrTodoItemResource = java.util.ArrayList<TodoItem>()
            if (requestId == AppConstants.ALARM_TODAY_START_REQUEST_ID) {
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size > 0) arrTodoItemResource.addAll(categories[i].todoList)
                }

                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            } else if (requestId == AppConstants.ALARM_TODAY_END_REQUEST_ID) {
                if (categories.size - 1 >= 0) for (i in categories.indices) {
                    if (categories[i].todoList.size - 1 >= 0) for (j in categories[i].todoList.indices) {
                        if (categories[i].todoList[j].complete == null) {
                            arrTodoItemResource.add(categories[i].todoList[j])
                        }
                    }
                }

                if (arrTodoItemResource.size == 0) return

                receiver.showTodoNotification(context, requestId, arrTodoItemResource)
            }
        }
    }
}
