/*
 * Exercises the push service directly, built by Robolectric without launching the app. An invite
 * message must post a notification under the invite request id, and tapping it must open Splash
 * with the room id. A new token must be written into the signed-in user's auth document, which is
 * read back from the store once the main looper has run.
 */
package push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.todo2.AppConstants
import com.google.firebase.messaging.RemoteMessage
import com.welvatia.gamora.SplashActivity
import com.welvatia.gamora.push.GamoraMessingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamoraMessingServiceTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private fun service() = Robolectric.buildService(GamoraMessingService::class.java).create().get()

    @Test
    fun invitePushPostsNoticeWhoseTapOpensSplashWithTheRoom() {
        // Only the data payload matters: type selects the invite handling, and roomID is carried
        // into the notification's tap intent as a string.
        val msg = RemoteMessage.Builder("partner@fcm")
            .addData("type", AppConstants.TYPE_INVITE_PARTNER).addData("roomID", "7001").build()
        service().onMessageReceived(msg)

        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val n = nm.getNotification(AppConstants.NOTIFICATION_INVITE_PARTNER_REQUEST_ID)
        assertNotNull(n)
        assertEquals(app.getString(com.welvatia.gamora.R.string.noti_invite_msg),
            n.extras.getCharSequence("android.text").toString())
        // savedIntent is the intent wrapped inside the notification's PendingIntent.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("7001", tap.getStringExtra(AppConstants.INTENT_KEY_ROOM_ID))
    }

    @Test
    fun newTokenIsWrittenToTheUserDocument() {
        UserSession.instance.authUserData = UserProfile().apply { uid = "tok-user"; nickName = "Tok" }
        // The token is saved under the session user's uid, so the session is set first; idling
        // lets the write finish.
        service().onNewToken("token-42")
        shadowOf(Looper.getMainLooper()).idle()

        // The result is read back with the same listener pattern; data stays null if the read
        // fails, so the assertion throws.
        var data: Map<String, Any>? = null
        FirestoreStore.instance.getDocumentStoreData(listOf(PathItem(AppConstants.COLLECTION_AUTH, "tok-user")),
            object : FirestoreStore.DocumentListener {
                override fun onFailGetData(exception: Exception) {}
                override fun onSuccessGetData(found: Map<String, Any>) { data = found }
            })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("token-42", data!![UserProfile.PUSH_TOKEN])
    }
}
