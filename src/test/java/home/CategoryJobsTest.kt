/*
 * Opens a room's category settings screen through the app as a signed-in user and checks renaming,
 * deleting, reordering and adding categories against the Firestore documents. settingsOfARoom
 * writes a room holding Kitchen, Laundry and one Kitchen to-do, plus a user document listing that
 * room and the saved uid. It then launches the app and taps through to CategorySettingActivity.
 * Each test passes its own uid and room id, so it reads no room left by another test. Results are
 * checked with stored and storedList, which read documents by path.
 */
package home

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import start.AppDriver
import start.stored
import start.storedList

/** Category settings (C2–C4) as the app opens them: [HOME] → category_add_btn → btn_edit_category. */
@RunWith(RobolectricTestRunner::class)
class CategoryJobsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Write results are ignored; idle below lets the writes finish before launch.
     */
    private val put = object : FirestoreStore.PutListener {
        override fun onSuccessPutData() {}
        override fun onFailPutData(exception: Exception) {}
    }

    // as in HomeJobsTest: the user document and saved uid a sign-in leaves; plus one to-do in Kitchen
    private fun settingsOfARoom(uid: String, roomId: Long): AppDriver {
        val ctx = RuntimeEnvironment.getApplication()
        app.todo2.TodoDataManager.categoryDatas = ArrayList()                  // a fresh process: nothing loaded yet
        // The session user the room is made for; the same uid is the room's manager.
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann" }
        // Kitchen is id 1 with no order set, and Laundry is id 2 with order 1.
        val kitchen = TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }
        val laundry = TodoCategory().apply { categoryID = 2; categoryName = "Laundry"; categoryType = 2; order = 1 }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Our home"; manager = uid }, arrayListOf(kitchen, laundry))
        // One daily to-do under Kitchen, so a rename has a to-do whose categoryName must change
        // with it.
        val todo = mapOf("id" to 11L, "type" to 1L, "content" to "Dishes", "categoryID" to 1L, "categoryName" to "Kitchen", "owner" to uid,
            "startDate" to 20260101L, "repeat" to mapOf("repeatType" to "DAY", "repeatDuration" to 1L))
        FirestoreStore.instance.putStoreData(listOf(PathItem("room", "$roomId"), PathItem("category", "1"), PathItem("todo", "11")), todo, put)
        // The user document lists the room in ROOM_INFO, with this uid as manager.
        val user = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann", AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Our home", RoomInfo.MANAGER to uid)))
        FirestoreStore.instance.putStoreData(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), user, put)
        idle()
        // The saved uid matches the user document written above.
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        SharedPrefs.addBooleanValuePref(ctx, SharedPrefs.sharedFileName, app.todo2.AppConstants.SHARED_KEY_TUTORIAL, true)  // seen once
        val d = AppDriver().launch().waitSeconds(3)
        // From the home screen, category_add_btn and then btn_edit_category open the settings.
        d.tap("category_add_btn").waitSeconds(1).tap("btn_edit_category").waitSeconds(1)
        assertEquals("CategorySettingActivity", d.activity.javaClass.simpleName)
        return d
    }

    private fun list(d: AppDriver) = d.activity.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun renameCategoryRenamesItsTodos() {
        val d = settingsOfARoom("u-c2", 7301)
        d.tap("btn_modify").waitSeconds(1)                                   // Kitchen's row
        assertEquals("ModifyCategoryNameActivity", d.activity.javaClass.simpleName)
        d.type("category_title", "Scullery").tap("btn_complete_modify").waitSeconds(1)
        assertEquals("CategorySettingActivity", d.activity.javaClass.simpleName)
        assertNotNull(d.find("Scullery"))
        // The new name reaches both the category document and its to-do document.
        assertEquals("Scullery", stored(PathItem("room", "7301"), PathItem("category", "1"))?.get("categoryName"))
        assertEquals("Scullery", stored(PathItem("room", "7301"), PathItem("category", "1"), PathItem("todo", "11"))?.get("categoryName"))
    }

    @Test
    fun deleteCategoryAfterConfirm() {
        val d = settingsOfARoom("u-c3", 7302)
        // Deletes the first row, Kitchen, after confirming with the yes text.
        d.tap("delete_btn").waitSeconds(1).tap(d.activity.getString(R.string.gamora_yes)).waitSeconds(1)
        // Kitchen's document is gone from the room.
        assertNull(stored(PathItem("room", "7302"), PathItem("category", "1")))
        assertEquals(2, list(d).adapter!!.itemCount)                          // Laundry and the add row
    }

    @Test
    fun dragReordersAndBackSavesTheOrder() {
        val d = settingsOfARoom("u-c4", 7303)
        val rv = list(d)
        // what ItemTouchHelper calls while the drag handle of row 0 is moved over row 1
        val callback = app.touch.AdapterTouchCallback(rv.adapter as app.category2.CategoryAdapter)
        // Moving row 0, Kitchen, onto row 1, Laundry, swaps them in the adapter; the order is
        // saved on back, below.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(1)!!)
        // Going back saves the order and returns to MainActivity.
        d.back().waitSeconds(1)
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        assertEquals(0L, (stored(PathItem("room", "7303"), PathItem("category", "2"))?.get("order") as Number).toLong())
        // Laundry now has order 0 and Kitchen order 1.
        assertEquals(1L, (stored(PathItem("room", "7303"), PathItem("category", "1"))?.get("order") as Number).toLong())
    }

    @Test
    fun addingOneCategoryAddsOneRow() {
        val d = settingsOfARoom("u-c1b", 7304)
        val rv = list(d)
        // The add row is last, so scrolling to it lays out its btn_add_category.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        d.waitSeconds(1)
        // Choosing the bathroom type adds one category.
        d.tap("btn_add_category").waitSeconds(1).tap(d.activity.getString(R.string.manage_type_bathroom)).waitSeconds(1)
        assertEquals(4, rv.adapter!!.itemCount)                               // Kitchen, Laundry, the new one, the add row
    }

    @Test
    fun aNumberLeftByADeletedCategoryIsNotGivenTwice() {
        val d = settingsOfARoom("u-c1c", 7305)
        val rv = list(d)
        // Adds a kitchen category from the add row, scrolling to it first as above.
        val addKitchen = {
            rv.scrollToPosition(rv.adapter!!.itemCount - 1)
            d.waitSeconds(1)
            d.tap("btn_add_category").waitSeconds(1).tap(d.activity.getString(R.string.manage_type_kitchen)).waitSeconds(1)
        }
        addKitchen()                                                          // Kitchen1
        d.tap("delete_btn").waitSeconds(1).tap(d.activity.getString(R.string.gamora_yes)).waitSeconds(1)   // Kitchen's row
        addKitchen()
        // The first add is named Kitchen1, and deleting the original Kitchen leaves Kitchen1 in
        // use, so the second add becomes Kitchen2 and no name repeats.
        assertEquals(listOf("Kitchen1", "Kitchen2", "Laundry"),
            storedList("category", PathItem("room", "7305")).map { it["categoryName"].toString() }.sorted())
    }
}
