/*
 * Feeds a user document map to a new UserSession and checks that each field lands in authUserData,
 * converted to the profile's types.
 */
package app.account

import app.avatar.Avatar
import app.keys.SubscribeType
import app.keys.UserProfile
import app.todo3.RoomInfo
import com.welvatia.thanos.auth.ThanosAuthManager
import com.welvatia.thanos.auth.data.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSessionTest {

    @Test
    fun setUserDataFillsTheProfileFromTheUserDocument() {
        // A fresh instance rather than the shared getInstance(), so state from other tests does
        // not leak in.
        val session = UserSession()
        session.setUserData(mapOf(
            AuthData.UID to "u1",
            AuthData.LOGIN_TYPE_2 to "NAVER",
            AuthData.NICK_NAME to "Nick",
            AuthData.TERM_AGREE to true,
            UserProfile.POINT to 1200L,
            UserProfile.SUB_TYPE to "SUB",
            UserProfile.ROOM_MAX_COUNT to 5L,
            UserProfile.AVATAR to mapOf(Avatar.FACE to "f", Avatar.HAIR to "h", Avatar.BODY to 2L,
                Avatar.CLOTHES to "c", Avatar.ACCESSORY to "a"),
            UserProfile.ROOM_INFO to listOf(mapOf(RoomInfo.ID to 7L, RoomInfo.NAME to "Home", RoomInfo.MANAGER to "u1"))
        ))

        val profile = session.authUserData
        // The stored login type string NAVER becomes the matching enum value.
        assertEquals(ThanosAuthManager.LOGIN_TYPE.NAVER, profile.loginType)
        assertEquals("Nick", profile.nickName)
        // Stored numbers arrive as Long (1200L, 5L, 2L) and are expected back as Int.
        assertEquals(1200, profile.point)
        assertEquals(SubscribeType.SUB, profile.subscribeType)
        assertEquals(5, profile.roomMaxCount)
        assertEquals(2, profile.avatar!!.body)
        // The room list of maps becomes room info objects that keep the id and name.
        assertEquals(7L, profile.roomInfo!![0].roomID)
        assertEquals("Home", profile.roomInfo!![0].roomName)
        // isLogin() is expected to be true once user data with a UID has been set.
        assertTrue(session.isLogin())
    }
}
