package home

import android.os.Looper
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import start.AppDriver
import start.stored

/** The home jobs from the start: a signed-in user with a room, restored by Splash from the saved uid. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // the user document and saved uid as ThanosAuthManager/SplashActivity leave them after a sign-in
    private fun signedInWithRoom(uid: String, roomId: Long): AppDriver {
        val ctx = RuntimeEnvironment.getApplication()
        app.todo2.TodoDataManager.categoryDatas = ArrayList()                  // a fresh process: nothing loaded yet
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann" }
        val kitchen = TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }
        val laundry = TodoCategory().apply { categoryID = 2; categoryName = "Laundry"; categoryType = 2 }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Our home"; manager = uid }, arrayListOf(kitchen, laundry))
        idle()
        val user = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann", AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Our home", RoomInfo.MANAGER to uid)))
        FirestoreStore.instance.putStoreData(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), user, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {}
            override fun onFailPutData(exception: Exception) {}
        })
        idle()
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    @Test
    fun homeOpensWithTheRoom() {
        val d = signedInWithRoom("u-home", 7001)
        println(d.screen())
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
    }

    @Test
    fun addTodoOpensTheAddScreen() {
        val d = signedInWithRoom("u-add", 7002)
        d.tap("category_add_btn").waitSeconds(1).tap("btn_add_todo").waitSeconds(1)
        println(d.screen())
        assertEquals("AddActivity", d.activity.javaClass.simpleName)
    }

    @Test
    fun addingATakenCategoryNameNumbersIt() {
        val d = signedInWithRoom("u-cat", 7003)
        d.tap("category_add_btn").waitSeconds(1).tap("btn_edit_category").waitSeconds(1)
        assertEquals("CategorySettingActivity", d.activity.javaClass.simpleName)
        val rv = d.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.welvatia.gamora.R.id.recycler_view)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)                           // the add row is below the fold
        d.waitSeconds(1)
        d.tap("btn_add_category").waitSeconds(1).tap("Kitchen").waitSeconds(1)   // "Kitchen" is taken
        assertEquals("Kitchen1", stored(PathItem("room", "7003"), PathItem("category", "3"))?.get("categoryName"))
    }
}
