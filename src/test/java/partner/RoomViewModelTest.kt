/*
 * Walks one room through its life using RoomViewModel alone, under a plain Application: one user
 * makes it, a second user joins, it is listed, it shrinks back to the manager, and it is removed
 * with its category. The session user is switched between steps, since makeRoom and
 * acceptRoomPartner act for whoever is signed in. The main looper is idled after each call before
 * its LiveData or the stored documents are read.
 */
package partner

import android.os.Looper
import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.stored

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomViewModelTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun signIn(uid: String, nick: String) {
        UserSession.instance.authUserData = UserProfile().apply { this.uid = uid; nickName = nick }
    }

    @Test
    fun roomIsMadeJoinedListedLeftAndRemovedWithItsCategories() {
        val vm = RoomViewModel()
        val room = RoomInfo().apply { roomID = 5001; roomName = "Home"; manager = "ua" }
        val kitchen = TodoCategory().apply { categoryID = 7; categoryName = "Kitchen"; categoryType = 7 }

        signIn("ua", "Ann")                       // P1: the manager makes the room
        vm.makeRoom(room, arrayListOf(kitchen))
        idle()
        signIn("ub", "Ben")                       // P5: the partner accepts the invitation
        vm.acceptRoomPartner(room)
        idle()

        // The list is read as the partner, which shows that accepting added the room to the
        // partner's rooms.
        vm.getMyRoomListData()                    // P3: the partner's rooms and their members
        idle()
        assertEquals(listOf(5001L), vm.roomListData.value!!.map { it.roomID })
        vm.getRoomInfo(5001)
        idle()
        // Members keep the order they joined in: the manager first, then the partner.
        assertEquals(listOf("ua", "ub"), vm.roomData.value!!.userInfo.map { it.uid })
        assertEquals("Kitchen", stored(PathItem("room", "5001"), PathItem("category", "7"))!!["categoryName"])

        signIn("ua", "Ann")                       // P6: the manager removes the partner
        // Only the uid of the removed partner matters here; the view model reports it back through
        // isRemovePartnerComplete.
        vm.removePartner(room, UserProfile().apply { uid = "ub"; nickName = "Ben" })
        idle()
        assertEquals("ub", vm.isRemovePartnerComplete.value)
        vm.getRoomInfo(5001)
        idle()
        assertEquals(listOf("ua"), vm.roomData.value!!.userInfo.map { it.uid })

        vm.removeRoom(room)                       // P7/B9: the room and its categories go
        idle()
        // isRemoveComplete carries Unit only as a signal. Both the room document and its category
        // document are gone afterwards, so removal reaches the category too.
        assertEquals(Unit, vm.isRemoveComplete.value)
        assertNull(stored(PathItem("room", "5001")))
        assertNull(stored(PathItem("room", "5001"), PathItem("category", "7")))
    }
}
