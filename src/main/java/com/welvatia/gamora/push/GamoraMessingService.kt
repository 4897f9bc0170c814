package com.welvatia.gamora.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.welvatia.gamora.R
import com.welvatia.gamora.SplashActivity
import com.welvatia.gamora.admin.AdminActivity
import app.keys.ReplyType
import log.Logger
import app.storage2.SharedPrefs
import app.account.UserSession
import app.todo2.AppConstants
import app.todo3.TodoItem
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Android creates this service and calls its callbacks. The class keeps no fields, so the only
 * state that lasts between messages lives in SharedPrefs and UserSession.
 */
class GamoraMessingService : FirebaseMessagingService() {
    /**
     * Posts a notification whose tap opens AdminActivity, with a title and text taken from string
     * resources. Every caller in this class passes one of the five admin ids tested below, and the
     * five branches differ only in which two strings they use.
     */
    private fun showAdminNotification(id: Int) {
        // On Android 8 and later, sound, vibration and importance come from the notification
        // channel. The builder's sound, vibrate and priority values take effect only on older
        // versions.
        val soundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // On Android 8 and later the channel with this id must already exist for the notification
        // to appear.
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            AppConstants.GAMORA_NOTIFICATION_CHANNEL_ID
        )

        // The large icon bitmap is decoded again on every call. A null result leaves the
        // notification without a large icon.
        val b = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_action_l)

        // VISIBILITY_PUBLIC shows the full text on the lock screen. The vibrate pattern alternates
        // wait and buzz times in milliseconds: 1000 ms pause, 1000 ms buzz, 1000 ms pause.
        // setAutoCancel removes the notification once it is tapped.
        notificationBuilder.setSmallIcon(R.drawable.ic_action_ic_action).setLargeIcon(b)
            .setSmallIcon(R.drawable.ic_action_ic_action)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(soundUri)
            .setVibrate(longArrayOf(1000, 1000, 1000))
            .setAutoCancel(true)

        // The branch is picked by comparing id with each constant in turn. For example,
        // NOTIFICATION_ADMIN_QUESTION_REQUEST_ID fails the first test and gets the question title
        // and text.
        if (id == AppConstants.NOTIFICATION_ADMIN_PENALTY_REQUEST_ID) {
            val intent = Intent(this, AdminActivity::class.java)
            // NEW_TASK is required to start an activity from a non-activity context such as this
            // service. CLEAR_TOP finishes any activities above an existing AdminActivity, so the
            // tap returns to that instance rather than stacking a copy.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            // Using id as the request code gives each admin kind its own PendingIntent.
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
            // intent and updates it, instead of creating a new one.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.admin_penalty_noti_title))
                .setContentText(applicationContext.getString(R.string.admin_penalty_noti_msg))
                .setContentIntent(pendingIntent)
        }else if (id == AppConstants.NOTIFICATION_ADMIN_QUESTION_REQUEST_ID) {
            val intent = Intent(this, AdminActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.admin_question_noti_title))
                .setContentText(applicationContext.getString(R.string.admin_question_noti_msg))
                .setContentIntent(pendingIntent)
        }else if (id == AppConstants.NOTIFICATION_ADMIN_COLLABORATIOM_REQUEST_ID) {
            val intent = Intent(this, AdminActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.admin_collaboration_noti_title))
                .setContentText(applicationContext.getString(R.string.admin_collaboration_noti_msg))
                .setContentIntent(pendingIntent)
        }else if (id == AppConstants.NOTIFICATION_ADMIN_EXIT_REQUEST_ID) {
            val intent = Intent(this, AdminActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.admin_exit_noti_title))
                .setContentText(applicationContext.getString(R.string.admin_exit_noti_msg))
                .setContentIntent(pendingIntent)
        }else if (id == AppConstants.NOTIFICATION_ADMIN_POINT_SHOP_REQUEST_ID) {
            val intent = Intent(this, AdminActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.admin_point_shop_noti_title))
                .setContentText(applicationContext.getString(R.string.admin_point_shop_noti_msg))
                .setContentIntent(pendingIntent)
        }

        // The system notification service is fetched on each post. The class keeps no reference to
        // it.
        val notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Posting under an id that is already showing replaces that notification in place.
        notificationManager.notify(id, notificationBuilder.build())

    }

    /**
     * Builds and posts the notification for each non-admin event. data feeds only three branches:
     * it is formatted into the partner-complete message, stored as the room id extra for an
     * invite, and shown verbatim for an admin message. Every id passed by this class's callers is
     * matched by one of the branches below.
     */
    private fun showNotification(id: Int, data: String?) {
        val soundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            AppConstants.GAMORA_NOTIFICATION_CHANNEL_ID
        )

        val b = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_action_l)

        notificationBuilder.setSmallIcon(R.drawable.ic_action_ic_action).setLargeIcon(b)
            .setSmallIcon(R.drawable.ic_action_ic_action)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(soundUri)
            .setVibrate(longArrayOf(1000, 1000, 1000))
            .setAutoCancel(true)

        if (id == AppConstants.NOTIFICATION_ACCEPT_PARTNER_REQUEST_ID) {
            // The intent has no component, so it reaches whichever activity declares
            // AppConstants.DYNAMIC_LINK_INTENT_ACTION in its intent filter.
            val intent = Intent(AppConstants.DYNAMIC_LINK_INTENT_ACTION)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentText(
                applicationContext.getString(
                    R.string.make_partner_return_noti_msg
                )
            )
                .setContentIntent(pendingIntent)

        } else if (id == AppConstants.NOTIFICATION_CODE_PARTNER_REQUEST_ID) {
            val intent = Intent(AppConstants.DYNAMIC_LINK_INTENT_ACTION)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentText(
                applicationContext.getString(
                    R.string.make_partner_code_noti_msg
                )
            )
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_COMPLETE_TODO_REQUEST_ID) {
            val intent = Intent(AppConstants.DYNAMIC_LINK_TODO_INTENT_ACTION)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentText(
                applicationContext.getString(
                    R.string.compltet_todo_partner_noti_msg
                )
            )
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_PARTNER_COMPLETE_TODO_REQUEST_ID) {
            val intent = Intent(AppConstants.DYNAMIC_LINK_TODO_INTENT_ACTION)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            // data here is the payload's "name" value, substituted into the placeholder of
            // cancel_todo_partner_noti_msg.
            notificationBuilder.setContentText(
                applicationContext.getString(
                    R.string.cancel_todo_partner_noti_msg, data
                )
            )
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_NOTI_REPLY_REQUEST_ID) {
            // The reply, re-reply, event and delivery branches all open SplashActivity without
            // extras, each with its own title and text resources.
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.noti_talk_reply_title))
                .setContentText(applicationContext.getString(R.string.noti_talk_reply_msg))
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_NOTI_RE_REPLY_REQUEST_ID) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.noti_talk_re_reply_title))
                .setContentText(applicationContext.getString(R.string.noti_talk_re_reply_msg))
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_NOTI_EVENT_REQUEST_ID) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.noti_event_title))
                .setContentText(applicationContext.getString(R.string.noti_event_msg))
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_NOTI_POINT_MALL_DELIVER_REQUEST_ID) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentTitle(applicationContext.getString(R.string.noti_deliver_title))
                .setContentText(applicationContext.getString(R.string.noti_deliver_msg))
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_INVITE_PARTNER_REQUEST_ID) {
            // The room id from the payload travels to SplashActivity as an extra under
            // INTENT_KEY_ROOM_ID.
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtra(AppConstants.INTENT_KEY_ROOM_ID, data)

            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            // PendingIntents are matched by action, component, data and request code, not by
            // extras. FLAG_UPDATE_CURRENT is therefore what lets a later invite replace the room
            // id held by an earlier, still-pending intent.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentText(applicationContext.getString(R.string.noti_invite_msg))
                .setContentIntent(pendingIntent)
        } else if (id == AppConstants.NOTIFICATION_ADMIN_MESSAGE_REQUEST_ID) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The admin's text is shown as it arrived. The caller posts this branch only when the
            // "message" key is present.
            notificationBuilder.setContentText(data)
                .setContentIntent(pendingIntent)
        }

        val notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Each branch above fed the same builder, so this single post covers every id.
        notificationManager.notify(id, notificationBuilder.build())

    }

    private fun showSendTodoNotification(message: RemoteMessage) {
        val fromNick = message.data["nickName"]
        val categoryName = message.data["categoryName"]
        val todoType = message.data["todoType"]?.toInt()

        if (todoType != null) {
            val todo = TodoItem(applicationContext, todoType)

            val noti = applicationContext.getString(
                R.string.send_todo_partner_noti_msg,
                fromNick,
                categoryName,
                todo.content
            )

            val soundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder = NotificationCompat.Builder(
                applicationContext,
                AppConstants.GAMORA_NOTIFICATION_CHANNEL_ID
            )

            val b = BitmapFactory.decodeResource(
                applicationContext.resources,
                todo.iconType
            )

            // BigTextStyle lets the expanded notification show the whole message. The content text
            // set further down gives the single line shown while collapsed.
            notificationBuilder.setSmallIcon(R.drawable.ic_action_ic_action).setLargeIcon(b)
                .setSmallIcon(R.drawable.ic_action_ic_action)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(soundUri)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(noti)
                )
                .setVibrate(longArrayOf(1000, 1000, 1000))
                .setAutoCancel(true)

            val intent = Intent(AppConstants.DYNAMIC_LINK_TODO_INTENT_ACTION)
            intent.putExtra(AppConstants.INTENT_KEY_TODO_ID, noti)

            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            val pendingIntent = PendingIntent.getActivity(
                applicationContext, AppConstants.NOTIFICATION_SEND_TODO_REQUEST_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            notificationBuilder.setContentText(noti)
                .setContentIntent(pendingIntent)

            val notificationManager =
                applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.notify(
                AppConstants.NOTIFICATION_SEND_TODO_REQUEST_ID,
                notificationBuilder.build()
            )
        }
    }

    /**
     * The first key present decides the route, checked in this order: partnerName, toAdmin, noti,
     * type. A payload with partnerName and type TYPE_SEND_TODO enters the partner branch, matches
     * neither partner type and shows nothing. Under noti, the talk-reply preference, which
     * defaults to true when unset, gates replies, re-replies and events. SHOP_DELIVER is checked
     * after that gate and shows regardless of the preference. Values that match no constant fall
     * through silently.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data["partnerName"] != null) {
            // Only accept and code types are handled here. Any other type sent with partnerName is
            // dropped, because the later type branch is never reached.
            if (remoteMessage.data["type"] == AppConstants.TYPE_PARTNER_ACCEPT) {
                showNotification(
                    AppConstants.NOTIFICATION_ACCEPT_PARTNER_REQUEST_ID,
                    remoteMessage.data["partnerName"]
                )
            } else if (remoteMessage.data["type"] == AppConstants.TYPE_PARTNER_CODE)
                showNotification(
                    AppConstants.NOTIFICATION_CODE_PARTNER_REQUEST_ID,
                    remoteMessage.data["partnerName"]
                )
        } else if (remoteMessage.data["toAdmin"] != null) {
            //관리자 발송
            if (remoteMessage.data["toAdmin"] == AppConstants.TYPE_PENALTY) {
                // Each toAdmin value maps to its own admin id, so different request kinds can show
                // side by side while repeats of one kind replace each other.
                showAdminNotification(AppConstants.NOTIFICATION_ADMIN_PENALTY_REQUEST_ID)
            }else if (remoteMessage.data["toAdmin"] == AppConstants.TYPE_QUESTION) {
                showAdminNotification(AppConstants.NOTIFICATION_ADMIN_QUESTION_REQUEST_ID)
            }else if (remoteMessage.data["toAdmin"] == AppConstants.TYPE_COLLABORATION) {
                showAdminNotification(AppConstants.NOTIFICATION_ADMIN_COLLABORATIOM_REQUEST_ID)
            }else if (remoteMessage.data["toAdmin"] == AppConstants.TYPE_EXIT) {
                showAdminNotification(AppConstants.NOTIFICATION_ADMIN_EXIT_REQUEST_ID)
            }else if (remoteMessage.data["toAdmin"] == AppConstants.TYPE_POINT_SHOP) {
                showAdminNotification(AppConstants.NOTIFICATION_ADMIN_POINT_SHOP_REQUEST_ID)
            }

        } else if (remoteMessage.data["noti"] != null) {
            //reply 알림
            if (
                SharedPrefs.getBooleanValuePref(
                    this@GamoraMessingService,
                    SharedPrefs.getSharedFileName(),
                    AppConstants.SHARED_KEY_ALARM_TALK_REPLY,
                    true
                )
            ) {
                // Values are compared with the enum constant names, so the payload must carry the
                // exact name. REPLY and REVIEW_REPLY share one id, so either replaces a reply
                // notification that is still showing, and the same holds for the two re-reply
                // kinds.
                if (remoteMessage.data["noti"] == ReplyType.REPLY.name
                    || remoteMessage.data["noti"] == ReplyType.REVIEW_REPLY.name
                ) {
                    //댓글
                    showNotification(AppConstants.NOTIFICATION_NOTI_REPLY_REQUEST_ID, null)
                } else if (remoteMessage.data["noti"] == ReplyType.RE_REPLY.name
                    || remoteMessage.data["noti"] == ReplyType.REVIEW_RE_REPLY.name
                ) {
                    //대댓글
                    showNotification(AppConstants.NOTIFICATION_NOTI_RE_REPLY_REQUEST_ID, null)
                } else if (remoteMessage.data["noti"] == ReplyType.EVENT.name) {
                    //이벤트
                    showNotification(AppConstants.NOTIFICATION_NOTI_EVENT_REQUEST_ID, null)
                }
            }

            //포인트몰 배송시작 알림
            if (remoteMessage.data["noti"] == ReplyType.SHOP_DELIVER.name) {
                //배송
                showNotification(AppConstants.NOTIFICATION_NOTI_POINT_MALL_DELIVER_REQUEST_ID, null)
            }
        } else if (remoteMessage.data["type"] != null) {
            // The literal "ADMIN_MSG" is compared directly rather than through an AppConstants
            // value.
            if (remoteMessage.data["type"] == "ADMIN_MSG") {
                // If "message" is missing, this type posts nothing.
                if (remoteMessage.data["message"] != null) {
                    showNotification(AppConstants.NOTIFICATION_ADMIN_MESSAGE_REQUEST_ID, remoteMessage.data["message"])
                }
            } else if (remoteMessage.data["type"] == AppConstants.TYPE_SEND_TODO) {
                // The whole message is passed on because that builder reads several keys itself.
                showSendTodoNotification(remoteMessage);
            } else if (remoteMessage.data["type"] == AppConstants.TYPE_COMPLETE_TODO) {
                showNotification(AppConstants.NOTIFICATION_COMPLETE_TODO_REQUEST_ID, remoteMessage.data["name"])
            } else if (remoteMessage.data["type"] == AppConstants.TYPE_PARTNER_COMPLETE_TODO) {
                // The payload's "name" value is what the partner-complete text displays.
                showNotification(
                    AppConstants.NOTIFICATION_PARTNER_COMPLETE_TODO_REQUEST_ID,
                    remoteMessage.data["name"]
                )
            } else if (remoteMessage.data["type"] == AppConstants.TYPE_INVITE_PARTNER) {
                // The key is read with this exact spelling, "roomID", and a missing key passes
                // null as the extra.
                showNotification(AppConstants.NOTIFICATION_INVITE_PARTNER_REQUEST_ID, remoteMessage.data["roomID"])
            }
        }

        // This runs after routing for every message, including those that matched no branch.
        super.onMessageReceived(remoteMessage)

    }

    /**
     * FCM calls this when a registration token is issued or rotated, for example on first start or
     * after app data is cleared.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Logger.d("Token = $s")
        // The token goes to the shared UserSession instance, and this service keeps no copy of its
        // own.
        UserSession.getInstance().updatePushTokenUpdate(s)
    }
}
