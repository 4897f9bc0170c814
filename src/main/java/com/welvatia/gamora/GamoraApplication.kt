/*
 * Application subclass that prepares app-wide services when the process starts. onCreate runs the
 * parent setup first, then the log level, the SharedPrefs file name, the notification channels,
 * the Kakao SDK, Mobile Ads and the alarm, and last of all the Firestore key fetch. The
 * companion's updateFCMKey reads one Firestore document and stores its "fcm" field in UserSession,
 * then notifies an optional listener. Being in the companion, it can also be called outside
 * startup to refresh the key.
 */
package com.welvatia.gamora

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import alarm.AlarmScheduler
import androidx.core.app.NotificationCompat
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import log.Logger
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.UpdateListener
import com.google.android.gms.ads.MobileAds
import com.kakao.sdk.common.KakaoSdk
import consent.MainApplication

class GamoraApplication : MainApplication() {



    /**
     * Starts the Mobile Ads SDK with the application context; onCreate is its only caller here.
     */
    private fun initAds() {
        MobileAds.initialize(this)

    }


    /**
     * Notification channels exist only from API 26 (O) on, so older devices skip this whole block.
     * Running it on every start does no harm: creating a channel whose ID already exists does not
     * reset settings the user has changed.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            run {
                val mChannel = NotificationChannel(
                    AppConstants.GAMORA_NOTIFICATION_CHANNEL_ID,
                    resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                mChannel.enableLights(false)
                mChannel.enableVibration(true)
                // The values are milliseconds: the first is the delay before vibration starts
                // (1000) and the second is how long it vibrates (1000).
                mChannel.vibrationPattern = longArrayOf(1000, 1000)
                // These attributes travel with the default notification sound URI below and
                // describe it as sonification with ringtone usage.
                val att = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
                mChannel.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    att
                )
                mChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(mChannel)
            }
            // Low-importance channel without sound for the service notification
            run {
                val mChannel = NotificationChannel(
                    AppConstants.GAMORA_NOTIFICATION_SERVICE_CHANNEL_ID,
                    resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
                )
                mChannel.enableLights(false)
                // With one element, the pattern holds only the 0 ms starting delay and has no
                // vibration segment after it.
                mChannel.vibrationPattern = longArrayOf(0)
                mChannel.enableVibration(true)
                mChannel.setSound(null, null)
                mChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(mChannel)
            }
        }
    }
    /**
     * The log level and the SharedPrefs file name are set before any of the later initializers
     * run.
     */
    override fun onCreate() {
        super.onCreate()
        Logger.setLogLevel(Log.WARN)
        SharedPrefs.setSharedFileName(AppConstants.GAMORA_PROJECT_NAME)
        createNotificationChannels()
        KakaoSdk.init(this, getString(R.string.kakao_app_key))
        initAds()
        AlarmScheduler.instance.setAlarm(this)
        configure()
    }
    private fun configure() {
        updateFCMKey()
    }
    companion object {
        /**
         * Reads the document named by one PathItem, built from the app collection and info
         * document constants. The optional listener is called only after a read succeeds.
         */
        fun updateFCMKey(updateListener: UpdateListener? = null) {
            val pathList = ArrayList<PathItem>()
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_APP, AppConstants.COLLECTION_GAMORA_INFO))
            FirestoreStore.getInstance().getDocumentStoreData(pathList, object: FirestoreStore.DocumentListener{
                override fun onSuccessGetData(data: Map<String, Any?>) {
                    // If the "fcm" field is missing or null, toString gives the text "null", and
                    // that text is what gets stored as the key.
                    UserSession.getInstance().setFcmKey(data["fcm"].toString())
                    updateListener?.onUpdate()
                }

                override fun onFailGetData(e: Exception?) {

                }
            })
        }
    }
}
