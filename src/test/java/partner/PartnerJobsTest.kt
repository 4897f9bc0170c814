package partner

import android.os.Looper
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppDriver

/** Partner and room jobs from the start: a signed-in user with rooms, restored by Splash from the saved uid. */
@RunWith(RobolectricTestRunner::class)
class PartnerJobsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun put(path: List<PathItem>, data: Map<String, Any?>) {
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {}
            override fun onFailPutData(exception: Exception) {}
        })
        idle()
    }

    // rooms made the way MakeRoomActivity makes them, the user document and saved uid as a sign-in leaves them
    private fun signedInWithRooms(uid: String, nick: String, vararg rooms: Pair<Long, String>): AppDriver {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = nick }
        for ((id, name) in rooms) {
            val cat = TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }
            RoomViewModel().makeRoom(RoomInfo().apply { roomID = id; roomName = name; manager = uid }, arrayListOf(cat))
            idle()
        }
        put(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), mapOf(AuthData.UID to uid, AuthData.NICK_NAME to nick,
            AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true, UserProfile.PUSH_TOKEN to "tok-$uid"))
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    private fun text(d: AppDriver, id: Int) = d.activity.findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun switchTheActiveRoomAndAFourthRoomIsRefused() {
        val d = signedInWithRooms("u-7401", "Ann", 7401L to "Flat", 7402L to "Cabin", 7403L to "Office")
        assertEquals("Flat", text(d, R.id.tv_room_name))

        d.tap("btn_choice_room").tap("Cabin").waitSeconds(1)                       // P2
        assertEquals(1, SharedPrefs.getIntValuePref(ctx, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_HOME_ROOM_IDX, 0))
        assertEquals("Cabin", text(d, R.id.tv_room_name))

        d.tap("btn_choice_room").tap(ctx.getString(R.string.home_make_room)).waitSeconds(1)   // a fourth room past roomMaxCount
        println(d.screen())
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        d.find(ctx.getString(R.string.home_dialog_make_room_max_msg)) ?: error("no limit message\n" + d.screen())
    }
}
