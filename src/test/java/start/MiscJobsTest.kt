/*
 * Covers start-up prompts and guards: the move of a pre-room account into a room, the first-run
 * tutorial, the update and rate prompts, the exit dialog, and the return to sign-in after a lost
 * session. Each test seeds data through FirestoreStore with put, saves the uid and flags in
 * SharedPrefs, and launches a fresh AppDriver from Splash with start. put and get turn the store's
 * listener calls into plain calls by settling the main looper before returning. Stored results are
 * then read back with get, and dialogs are found among Robolectric's shown dialogs.
 */
package start

import app.account.UserSession
import app.dialog2.ExitDialog
import app.dialog2.GamoraDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage.StorageKeys
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import partner.RoomViewModel
import ui.tutorial.TutorialDialog

/** A4 room migration, M1 tutorial, M2 update and rate prompts, M3 exit, B10 session guard: each from the start. */
@RunWith(RobolectricTestRunner::class)
class MiscJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A failed write throws from the listener, so seeding errors surface in the test.
     */
    private fun put(data: Map<String, Any?>, vararg path: PathItem) {
        FirestoreStore.instance.putStoreData(path.toList(), data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {}
            override fun onFailPutData(exception: Exception) = throw exception
        })
        // A driver with an empty stack is used only to run the main looper, so the store's
        // callback fires before put returns.
        AppDriver().settle()
    }

    private fun get(vararg path: PathItem): Map<String, Any?> {
        // Stays empty if the store never reports success, so a missing document reads as an empty
        // map.
        var found: Map<String, Any?> = emptyMap()
        FirestoreStore.instance.getDocumentStoreData(path.toList(), object : FirestoreStore.DocumentListener {
            override fun onFailGetData(exception: Exception) = throw exception
            override fun onSuccessGetData(data: Map<String, Any?>) { found = data }
        })
        AppDriver().settle()
        return found
    }

    /**
     * A key that was never written reads as false.
     */
    private fun pref(key: String) = SharedPrefs.getBooleanValuePref(app, SharedPrefs.getSharedFileName(), key, false)

    /** A user document (as onboarding leaves it) and the saved uid; the app is started from Splash. */
    private fun start(uid: String, tutorialSeen: Boolean = true, roomUpdated: Boolean = true): AppDriver {
        val user = mutableMapOf<String, Any?>(AuthData.UID to uid, AuthData.NICK_NAME to "Mo", AuthData.TERM_AGREE to true,
            UserProfile.IS_ROOM_UPDATE to roomUpdated)
        if (roomUpdated) {   // a room as onboarding makes it
            // floorMod keeps the offset in 0..99999 even when hashCode is negative. The room id
            // therefore falls in 800000..899999 and is the same on every call for one uid.
            val roomId = 800000L + Math.floorMod(uid.hashCode(), 100000)
            // makeRoom reads the session's user as the room's member, so the session must be set
            // first.
            UserSession.getInstance().authUserData = UserProfile().apply { this.uid = uid; nickName = "Mo" }
            RoomViewModel().makeRoom(RoomInfo().apply { roomID = roomId; roomName = "Home"; manager = uid },
                arrayListOf(TodoCategory().apply { categoryID = 1; categoryName = "Kitchen"; categoryType = 1 }))
            // Without this room list the launched app would not find the user's room.
            user[UserProfile.ROOM_INFO] = listOf(mapOf(RoomInfo.ID to roomId, RoomInfo.NAME to "Home", RoomInfo.MANAGER to uid))
        }
        put(user, PathItem(StorageKeys().COLLECTION_AUTH, uid))
        SharedPrefs.addStringValuePref(app, SharedPrefs.sharedFileName, StorageKeys().SHARED_KEY_USER_ID, uid)
        // Whether the tutorial counts as already seen is decided before launch.
        SharedPrefs.addBooleanValuePref(app, SharedPrefs.getSharedFileName(), AppConstants.SHARED_KEY_TUTORIAL, tutorialSeen)
        return AppDriver().launch().waitSeconds(3)
    }

    private fun shown(cls: Class<*>) = ShadowDialog.getShownDialogs().lastOrNull { cls.isInstance(it) && it.isShowing }

    @Test
    fun a4PreRoomAccountMovesIntoARoom() {
        val uid = "u-misc-a4"
        val category = PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, "1")
        put(mapOf(TodoCategory.ID to 1L, TodoCategory.NAME to "Kitchen", TodoCategory.TYPE to 1L),
            PathItem(StorageKeys().COLLECTION_AUTH, uid), category)
        put(mapOf(TodoItem.ID to 55L, TodoItem.TYPE to 1L, TodoItem.CONTENT to "Dishes"),
            PathItem(StorageKeys().COLLECTION_AUTH, uid), category, PathItem(AppConstants.COLLECTION_GAMORA_TODO, "55"))
        val d = start(uid, roomUpdated = false)
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
        assertEquals(true, get(PathItem(StorageKeys().COLLECTION_AUTH, uid))[UserProfile.IS_ROOM_UPDATE])
        val room = UserSession.getInstance().authUserData.roomInfo!!.last().roomID.toString()
        assertEquals(uid, get(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, room))[RoomInfo.MANAGER])
        assertEquals("Dishes", get(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, room), category,
            PathItem(AppConstants.COLLECTION_GAMORA_TODO, "55"))[TodoItem.CONTENT])

        // An account whose only category is a partner one moves into a room with no categories.
        val partnerOnly = "u-misc-a4-partner"
        // The only category is of the partner type, and the account still reaches the main screen
        // with the flag set.
        put(mapOf(TodoCategory.ID to 2L, TodoCategory.NAME to "Ours", TodoCategory.TYPE to AppConstants.CATEGORY_TYPE_PARTNER.toLong()),
            PathItem(StorageKeys().COLLECTION_AUTH, partnerOnly), PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, "2"))
        assertEquals("MainActivity", start(partnerOnly, roomUpdated = false).activity.javaClass.simpleName)
        assertEquals(true, get(PathItem(StorageKeys().COLLECTION_AUTH, partnerOnly))[UserProfile.IS_ROOM_UPDATE])
    }

    @Test
    fun m1TutorialOnFirstRunOnly() {
        val d = start("u-misc-m1", tutorialSeen = false)
        // The tutorial shows as an AlertDialog when the seen flag is false.
        assertNotNull(shown(android.app.AlertDialog::class.java))
        d.tap("Skip")
        assertNull(shown(android.app.AlertDialog::class.java))
        assertTrue(pref(AppConstants.SHARED_KEY_TUTORIAL))
        // Relaunch with the flag now true: no TutorialDialog fragment is added.
        val again = AppDriver().launch().waitSeconds(3)
        assertEquals("MainActivity", again.activity.javaClass.simpleName)
        assertTrue((again.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.none { it is TutorialDialog })
        // the phone is turned while it shows: it closes, and that counts as seen
        SharedPrefs.addBooleanValuePref(app, SharedPrefs.getSharedFileName(), AppConstants.SHARED_KEY_TUTORIAL, false)
        // Clearing the flag shows the tutorial again; recreating the activity while it is up must
        // still leave the flag true.
        val turned = AppDriver().launch().waitSeconds(3).recreate()
        assertEquals("MainActivity", turned.activity.javaClass.simpleName)
        assertTrue(pref(AppConstants.SHARED_KEY_TUTORIAL))
    }

    @Test
    fun m2UpdatePromptOpensTheMarket() {
        val info = arrayOf(PathItem(AppConstants.COLLECTION_GAMORA_APP, AppConstants.COLLECTION_GAMORA_INFO))
        // The stored version code 2 is newer than the app's 1, which triggers the update prompt.
        put(mapOf("versionCode" to 2L), *info)   // a newer version than the app's 1
        try {
            val d = start("u-misc-m2u")
            assertNotNull(shown(GamoraDialog::class.java))
            d.tap("Update")
            // The market intent names no component, so the driver keeps it in left instead of
            // starting an activity.
            assertEquals("market://details?id=${app.packageName}", d.left.last().data.toString())
        } finally {
            // Puts version code 1 back even when an assertion above fails.
            put(mapOf("versionCode" to 1L), *info)
        }
    }

    @Test
    fun m2RatePromptAfterSevenReports() {
        // A stored review count of 7 makes start-up show the rate message.
        SharedPrefs.addIntValuePref(app, SharedPrefs.getSharedFileName(), AppConstants.SHARED_KEY_SHOW_REVIEW_COUNT, 7)
        val d = start("u-misc-m2r")
        assertNotNull(d.find(app.getString(com.welvatia.gamora.R.string.app_review_msg)))
        d.tap(app.getString(com.welvatia.gamora.R.string.gamora_close))
        assertNull(shown(GamoraDialog::class.java))
        // Closing the prompt records it as complete.
        assertTrue(pref(AppConstants.SHARED_KEY_SHOW_REVIEW_COMPLETE))
    }

    @Test
    fun m3BackAsksBeforeExit() {
        val d = start("u-misc-m3")
        d.back()
        assertNotNull(shown(ExitDialog::class.java))
        // The exit dialog carries an ad layout for this user.
        assertNotNull(d.find("layout_ad"))   // a free user sees the exit ad
        d.tap("button_dialog_cancel")
        assertNull(shown(ExitDialog::class.java))
        assertEquals("MainActivity", d.activity.javaClass.simpleName)
    }

    @Test
    fun b10LostSessionReturnsToTheStart() {
        val d = start("u-misc-b10")
        d.tap("category_add_btn").waitSeconds(1)
        d.tap("btn_edit_category").waitSeconds(1)
        // The session is dropped while the category editor is on top, before going back to the
        // main screen.
        UserSession.getInstance().doLogout(app)
        d.back().waitSeconds(2)   // main resumes without a session
        // The resumed main screen finds no session and leads back to AuthActivity.
        assertEquals("AuthActivity", d.activity.javaClass.simpleName)
    }
}
