/*
 * Drives the app under Robolectric from a signed-in start and checks home jobs: the room's home
 * screen, the add screen, numbered category names, today's to-dos, tips and videos.
 * signedInWithRoom writes the room with two categories and the user document, saves the uid in
 * shared preferences and launches through AppDriver, so the splash screen restores the user from
 * the saved uid. Some tests put extra documents first (a to-do, tips) or start the YouTube server,
 * and the After method stops that server after every test. Screens are checked through AppDriver's
 * find and screen, and stored documents through stored.
 */
package home

import android.graphics.Rect
import android.os.Looper
import android.widget.GridView
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.thanos.auth.data.AuthData
import com.welvatia.gamora.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import partner.RoomViewModel
import standin.YouTubeServer
import start.AppDriver
import start.put
import start.settle
import start.stored

/** The home jobs from the start: a signed-in user with a room, restored by Splash from the saved uid. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * Runs all tasks queued on the main looper so pending store callbacks have fired.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // the user document and saved uid as ThanosAuthManager/SplashActivity leave them after a sign-in
    private fun signedInWithRoom(uid: String, roomId: Long): AppDriver {
        // Unlike the DayJobsTest helper, this one writes no avatar, no seeded to-dos and no
        // tutorial flag.
        val ctx = RuntimeEnvironment.getApplication()
        app.todo2.TodoDataManager.categoryDatas = ArrayList()                  // a fresh process: nothing loaded yet
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = "Ann" }
        val kitchen = TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }
        val laundry = TodoCategory().apply { categoryID = 2; categoryName = "Laundry"; categoryType = 2 }
        RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Our home"; manager = uid }, arrayListOf(kitchen, laundry))
        // Lets the room and category writes finish before the user document that points at the
        // room is written.
        idle()
        val user = mapOf(AuthData.UID to uid, AuthData.NICK_NAME to "Ann", AuthData.TERM_AGREE to true, UserProfile.IS_ROOM_UPDATE to true,
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Our home", RoomInfo.MANAGER to uid)))
        // Both outcomes of the write are ignored, so a failure shows up later as a missing screen.
        FirestoreStore.instance.putStoreData(listOf(PathItem(StorageKeys().COLLECTION_AUTH, uid)), user, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {}
            override fun onFailPutData(exception: Exception) {}
        })
        idle()
        // The saved uid is what the launch uses to restore the user.
        SharedPrefs.addStringValuePref(ctx, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        return AppDriver().launch().waitSeconds(3)
    }

    @Test
    fun homeOpensWithTheRoom() {
        val d = signedInWithRoom("u-home", 7001)
        // Prints the screen dump to the test output, which helps when a later step fails.
        println(d.screen())
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
    }

    @Test
    fun addTodoOpensTheAddScreen() {
        val d = signedInWithRoom("u-add", 7002)
        // Opens the add screen through the category add menu.
        d.tap("category_add_btn").waitSeconds(1).tap("btn_add_todo").waitSeconds(1)
        println(d.screen())
        assertEquals("AddActivity", d.activity.javaClass.simpleName)
        // Picks Kitchen, which lists its to-dos.
        d.tap("Kitchen").waitSeconds(1)
        val list = d.activity.findViewById<android.widget.ListView>(R.id.view_list_todo)
        list.setSelection(list.count - 1); d.settle()                              // the list's end: a to-do of one's own
        // Taps the last row's layout_todo, then settles before the rebuild so the choice is in
        // place when the activity is torn down.
        list.getChildAt(list.childCount - 1).findViewById<android.view.View>(R.id.layout_todo).performClick(); d.settle()
        d.recreate().waitSeconds(1)                                                 // the phone is turned
        // After the rebuild, "Dust" has to be on screen, so state picked before the turn must
        // survive it.
        assertNotNull(d.find("Dust"))
    }

    @Test
    fun addingATakenCategoryNameNumbersIt() {
        val d = signedInWithRoom("u-cat", 7003)
        // The category settings screen is reached through the same add menu.
        d.tap("category_add_btn").waitSeconds(1).tap("btn_edit_category").waitSeconds(1)
        assertEquals("CategorySettingActivity", d.activity.javaClass.simpleName)
        val rv = d.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.welvatia.gamora.R.id.recycler_view)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)                           // the add row is below the fold
        d.waitSeconds(1)
        // Adding the already used name "Kitchen" as a new category.
        d.tap("btn_add_category").waitSeconds(1).tap("Kitchen").waitSeconds(1)   // "Kitchen" is taken
        // The room already has categories 1 and 2, so the new one is stored as 3, and because its
        // name is taken it is saved with the suffix 1.
        assertEquals("Kitchen1", stored(PathItem("room", "7003"), PathItem("category", "3"))?.get("categoryName"))
    }

    /**
     * Runs after every test, including those that never started the server.
     */
    @After
    fun stopYouTube() = YouTubeServer.stop()

    @Test
    fun todaysTodosShowOnHome() {                                                  // H1: the list inside the home's scroll has a height
        // Written before sign-in so the first load finds it: a daily to-do starting today in
        // Kitchen.
        put(listOf(PathItem("room", "7004"), PathItem("category", "1"), PathItem("todo", "11")), mapOf("id" to 11L, "type" to 101L,
            "startDate" to app.todo2.TodoHelper.convertDateToStoreData(System.currentTimeMillis()).toLong(), "content" to "Wipe counters",
            "categoryName" to "Kitchen", "categoryID" to 1L, "repeat" to mapOf("repeatType" to "DAY", "repeatDuration" to 1L, "repeatValue" to "")))
        val d = signedInWithRoom("u-today", 7004)
        // If the row is missing, the test fails with the screen dump as its message.
        val row = d.find("Kitchen > Wipe counters") ?: error(d.screen())
        // getGlobalVisibleRect is true only if some part of the row is visible on screen, so a
        // list with no height inside the scroll view fails here.
        assertTrue(d.screen(), row.getGlobalVisibleRect(Rect()))
    }

    @Test
    fun homeShowsThreeTipsAndThreeVideos() {                                       // H1, T13, T14: the seed's tips, the recommended playlist
        // The server is started at the app's own YouTube root URL, so the playlist requests reach
        // it.
        YouTubeServer.start(RuntimeEnvironment.getApplication().getString(R.string.youtube_root_url))
        val d = signedInWithRoom("u-tips", 7005)
        val videos = d.activity.findViewById<GridView>(R.id.layout_home_video)
        // The videos arrive asynchronously, so this waits until the grid's adapter holds three.
        settle { videos.adapter?.count == 3 }
        assertEquals(3, d.activity.findViewById<GridView>(R.id.layout_admin_tip).adapter.count)
        assertEquals(3, videos.adapter.count)
        // The tip's title is tapped to open its video.
        d.waitSeconds(1).tap("Cleaning tip: top to bottom, dry to wet")
        // The opened screen's intent carries the video's id.
        assertEquals("vCleaning01", d.activity.intent.getStringExtra("videoID"))
    }

    @Test
    fun homeOpensWithTwoTipsAndShowsBoth() {                                       // H1: the rotation of three wraps inside a shorter list
        val locale = java.util.Locale.getDefault()
        // The default locale is switched to Canada so the app reads tips from the share/CA
        // documents seeded below.
        java.util.Locale.setDefault(java.util.Locale.CANADA)
        try {
            // Only two tips for this country, each with one page.
            put(listOf(PathItem("share", "CA"), PathItem("tips", "1")), mapOf("image" to "sink", "pageCnt" to 1L))
            put(listOf(PathItem("share", "CA"), PathItem("tips", "2")), mapOf("image" to "fridge", "pageCnt" to 1L))
            val tips = signedInWithRoom("u-two-tips", 7007).activity.findViewById<GridView>(R.id.layout_admin_tip).adapter
            // Both tips show once each and in their stored order, although the rotation is of
            // three.
            assertEquals(listOf("sink", "fridge"), (0 until tips.count).map { (tips.getItem(it) as app.todo3.TipData).image })
        } finally {
            // Restores the default locale even if an assertion fails, so later tests run under the
            // usual locale.
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun homeTipsIsOfferedOnlyWithItsPage() {                                       // English: no admin tips page (TipJobsTest opens it under Korean)
        val d = signedInWithRoom("u-en", 7006)
        // The more button is absent, not just hidden: find returns null for it.
        assertNull(d.find("btn_admin_tip_more"))
    }
}
