/*
 * Checks partner search and invite on the room partner screen. A room managed by the signed-in
 * user and a second user with a push token are written to the store, and the screen is built with
 * that room's id. The search then runs twice: first with a nickname no one has, then with the
 * other user's. settle() alternates sleeps and main-looper idles for about a second, so store
 * answers from other threads are delivered before each check.
 */
package partner

import android.content.Intent
import android.os.Looper
import android.view.View
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.todo2.AppConstants
import com.welvatia.gamora.partner.MyPartnerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.avatarMap

@RunWith(RobolectricTestRunner::class)
class InvitePartnerTest {
    /**
     * Twenty rounds of a 50 ms sleep followed by a main-looper idle, about one second in all, so
     * replies posted from background threads get run.
     */
    private fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Writes one document and waits; failures are ignored, so a write that did not happen shows
     * only as a later assertion failing.
     */
    private fun put(path: List<PathItem>, data: Map<String, Any?>) {
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(exception: Exception) {}
            override fun onSuccessPutData() {}
        })
        settle()
    }

    // Every user the app signs up carries an avatar; the member rows draw it.
    private val avatar = avatarMap()

    @Test
    fun searchByNicknameFindsThePartnerAndInvitesOrShowsNoMatch() {
        UserSession.instance.authUserData = UserProfile().apply { uid = "inv-me"; nickName = "Me" }
        put(listOf(PathItem(AppConstants.COLLECTION_AUTH, "inv-partner")),
            mapOf("uid" to "inv-partner", "nickName" to "Buddy", UserProfile.PUSH_TOKEN to "tok-buddy"))
        // The room's member list holds only the current user, so the searched partner is not yet a
        // member.
        put(listOf(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, "9101")),
            mapOf(app.todo3.RoomInfo.ID to 9101L, app.todo3.RoomInfo.NAME to "Home", app.todo3.RoomInfo.MANAGER to "inv-me",
                app.todo3.RoomInfo.USER_INFO to arrayListOf(mapOf("uid" to "inv-me", "nickName" to "Me", UserProfile.AVATAR to avatar))))

        val intent = Intent(RuntimeEnvironment.getApplication(), MyPartnerActivity::class.java)
            .putExtra(AppConstants.INTENT_KEY_ROOM_ID, 9101L)
        val a = Robolectric.buildActivity(MyPartnerActivity::class.java, intent).setup().get()
        settle()
        val search = a.findViewById<android.widget.EditText>(todo.ViewIds.edit_search_user)

        // A nickname that no user has leaves the empty-result view visible.
        search.setText("Nobody")
        a.findViewById<View>(todo.ViewIds.btn_search_user).performClick(); settle()
        assertEquals(View.VISIBLE, a.findViewById<View>(todo.ViewIds.tv_empty_search).visibility)

        // Searching by the stored nickname shows the result layout with that nickname.
        search.setText("Buddy")
        a.findViewById<View>(todo.ViewIds.btn_search_user).performClick(); settle()
        assertEquals(View.VISIBLE, a.findViewById<View>(todo.ViewIds.layout_search_result_complete).visibility)
        assertEquals("Buddy", a.findViewById<android.widget.TextView>(todo.ViewIds.tv_search_result).text.toString())

        // Inviting hides the result and clears the search box, ready for another search.
        a.findViewById<View>(todo.ViewIds.btn_invite_partner).performClick(); settle()
        assertEquals(View.GONE, a.findViewById<View>(todo.ViewIds.layout_search_result_complete).visibility)
        assertEquals("", search.text.toString())
    }
}
