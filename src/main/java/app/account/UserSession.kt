/*
 * Keeps one process-wide session object whose profile the auth base class reads through
 * getUserData. Loading a user document runs through setUserData, which copies each present key
 * into that mutable UserProfile and then restarts the notification fetch for the user's uid.
 * Logout swaps in an empty profile. A new push token is stored in the profile first and, once a
 * uid is known, written to the user document and passed on through PushTokenSaveCallback for the
 * partner collection. The @JvmName members give Java callers distinct names beside the @JvmField
 * fields.
 */
package app.account

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.avatar.Avatar
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.SubscribeType
import app.keys.UserProfile
import app.todo2.AppConstants
import app.todo2.NotificationListCallback
import app.todo2.PushTokenSaveCallback
import app.todo2.TodoDataManager
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.thanos.auth.ThanosAuthManager
import com.welvatia.thanos.auth.data.AuthData
import java.util.Date

/**
 * 앱 전체에서 하나뿐인 로그인 세션. 로그인한 유저의 정보(authUserData)를 들고 있고,
 * 유저 문서(COLLECTION_AUTH/<uid>)를 읽을 때마다 setUserData로 채운다.
 */
class UserSession : ThanosAuthManager() {

    companion object {
        /**
         * Created once when the companion is first used; both instance and session() hand out this
         * same object.
         */
        val instance = UserSession()

        /**
         * The JVM name session() keeps this function from clashing with the getInstance() accessor
         * Kotlin already makes for the instance property.
         */
        @JvmName("session")
        fun getInstance() = instance
    }

    /**
     * Starts as an empty profile. setUserData and updatePushTokenUpdate change it in place, while
     * doLogout replaces the whole object.
     */
    @JvmField
    var authUserData = UserProfile()

    /**
     * Java sees this as authUserDataOf(). It returns the current object, so a read after doLogout
     * gets the new empty profile.
     */
    @JvmName("authUserDataOf")
    fun getAuthUserData() = authUserData

    /**
     * 푸시 발송에 쓰는 FCM 서버 키 (앱 시작 때 설정)
     */
    @JvmField
    var fcmKey: String? = null

    /**
     * fcmKey stays null until setFcmKey is called. Java calls the setter as updateFcmKey, and it
     * only takes a non-null key.
     */
    @JvmName("fcmKeyOf")
    fun getFcmKey() = fcmKey

    @JvmName("updateFcmKey")
    fun setFcmKey(key: String) {
        fcmKey = key
    }

    /**
     * 현재 방의 카테고리 목록
     */
    val liveRoomCategories = MutableLiveData<List<TodoCategory>>()

    /**
     * The auth base class reads the profile through this override, so it sees the same object that
     * setUserData fills.
     */
    override fun getUserData(): AuthData = authUserData

    /**
     * 저장된 uid와 함께 들고 있던 유저 정보도 비워서 isLogin()이 false가 되게 한다.
     */
    override fun doLogout(context: Context) {
        // The base logout runs first, then the profile is swapped. Code that still holds the old
        // UserProfile object keeps seeing its values.
        super.doLogout(context)
        authUserData = UserProfile()
    }

    /**
     * 유저 문서의 값으로 authUserData를 채운다. 문서에 없는 값은 그대로 둔다.
     */
    override fun setUserData(data: Map<String, Any?>) {
        // 프로필 정보
        if (data[AuthData.LOGIN_TYPE_2] != null) authUserData.loginType = LOGIN_TYPE.valueOf(data[AuthData.LOGIN_TYPE_2].toString())
        // Each key is copied only when it is present and non-null. A present value of another type
        // throws ClassCastException, e.g. a uid stored as a number.
        if (data[AuthData.UID] != null) authUserData.uid = data[AuthData.UID] as String
        if (data[AuthData.EMAIL] != null) authUserData.email = data[AuthData.EMAIL] as String
        if (data[AuthData.NAME] != null) authUserData.name = data[AuthData.NAME] as String
        if (data[AuthData.NICK_NAME] != null) authUserData.nickName = data[AuthData.NICK_NAME] as String
        if (data[AuthData.TERM_AGREE] != null) authUserData.isTermAgree = data[AuthData.TERM_AGREE] as Boolean
        if (data[AuthData.IMG_URL] != null) authUserData.imgUrl = data[AuthData.IMG_URL] as String
        if (data[AuthData.IS_ADMIN] != null) authUserData.isAdmin = data[AuthData.IS_ADMIN] as Boolean
        (data[AuthData.REG_DATE] as? Date)?.let { authUserData.regData = it }
        if (data[AuthData.COUNTRY] != null) authUserData.country = data[AuthData.COUNTRY] as String
        if (data[AuthData.LANGUAGE] != null) authUserData.language = data[AuthData.LANGUAGE] as String

        // 앱 정보 (숫자는 Long으로 저장된다)
        if (data[UserProfile.PUSH_TOKEN] != null) authUserData.pushToken = data[UserProfile.PUSH_TOKEN] as String
        if (data[UserProfile.MY_NICKNAME] != null) authUserData.myNickname = data[UserProfile.MY_NICKNAME] as String
        // Numbers pass through Number, so a stored Long 1200L becomes the Int 1200; values beyond
        // Int range wrap on toInt().
        if (data[UserProfile.POINT] != null) authUserData.point = (data[UserProfile.POINT] as Number).toInt()
        if (data[UserProfile.CATEGORY_ID] != null) authUserData.categoryID = (data[UserProfile.CATEGORY_ID] as Number).toInt()
        // valueOf needs the exact enum constant name, and any other text throws
        // IllegalArgumentException.
        if (data[UserProfile.SUB_TYPE] != null) authUserData.subscribeType = SubscribeType.valueOf(data[UserProfile.SUB_TYPE].toString())
        // toString().toInt() accepts a number or numeric text alike, e.g. "123" becomes 123.
        // Non-numeric text throws NumberFormatException.
        if (data[UserProfile.NO_AD_DATE] != null) authUserData.noADDate = data[UserProfile.NO_AD_DATE].toString().toInt() // SubscribeActivity stores the yyyyMMdd text
        if (data[UserProfile.IS_ROOM_UPDATE] != null) authUserData.isRoomUpdate = data[UserProfile.IS_ROOM_UPDATE] as Boolean
        if (data[UserProfile.ROOM_MAX_COUNT] != null) authUserData.roomMaxCount = (data[UserProfile.ROOM_MAX_COUNT] as Number).toInt()
        // The avatar map is read whole: every key is cast without a null check, so all five must
        // be present. A new Avatar then replaces the old one.
        if (data[UserProfile.AVATAR] != null) {
            val pixelData = data[UserProfile.AVATAR] as Map<String, Any?>
            val avatar = Avatar()
            avatar.face = pixelData[Avatar.FACE] as String
            avatar.hair = pixelData[Avatar.HAIR] as String
            avatar.body = (pixelData[Avatar.BODY] as Number).toInt()
            avatar.clothes = pixelData[Avatar.CLOTHES] as String
            avatar.accessory = pixelData[Avatar.ACCESSORY] as String
            authUserData.avatar = avatar
        }
        // 방 목록에는 ID, NAME, MANAGER만 저장된다.
        if (data[UserProfile.ROOM_INFO] != null) {
            // A fresh list replaces roomInfo, so rooms missing from the document disappear, and an
            // empty stored list gives an empty roomInfo.
            val roomList = ArrayList<RoomInfo>()
            (data[UserProfile.ROOM_INFO] as List<Map<String, Any?>>).forEach { room ->
                val roomInfo = RoomInfo()
                // IDs widen through Number to Long, so an Int or a Long stored value both work.
                roomInfo.roomID = (room[RoomInfo.ID] as Number).toLong()
                roomInfo.roomName = room[RoomInfo.NAME] as String
                roomInfo.manager = room[RoomInfo.MANAGER] as String
                roomList.add(roomInfo)
            }
            authUserData.roomInfo = roomList
        }

        // 내 알림 목록을 다시 읽는다 (NotificationListCallback이 TodoDataManager.mArrNotiDatas를 채운다)
        TodoDataManager.mArrNotiDatas = ArrayList()
        // Runs on every setUserData call, after uid may have been set above. The list is reset
        // just before this request, and the path is the user's own document under COLLECTION_AUTH.
        FirestoreStore.instance.getCollectionStoreDatas(arrayListOf(PathItem(AppConstants.COLLECTION_AUTH, authUserData.uid)),
            AppConstants.COLLECTION_GAMORA_NOTIFICATON, NotificationListCallback(null))
    }

    /**
     * 새 푸시 토큰을 내 유저 문서와, 파트너들이 가진 내 파트너 문서에 저장한다. 로그인 전이면 아무 것도 하지 않는다.
     */
    fun updatePushTokenUpdate(token: String) {
        // The token is kept in memory even before login, so it is already in the profile when a
        // uid arrives. It is written out only when uid is non-empty.
        authUserData.pushToken = token
        if (authUserData.uid.isEmpty()) return

        val saveData = HashMap<String, Any?>()
        saveData[UserProfile.PUSH_TOKEN] = token
        updateDefaultUserData(saveData, PushTokenSaveCallback.EmptyPutCallback())

        // The path points at the user's own document, which is the parent of the partner
        // collection read next.
        val pathList = ArrayList<PathItem>()
        pathList.add(PathItem(AppConstants.COLLECTION_AUTH, authUserData.uid))
        FirestoreStore.instance.getCollectionStoreDatas(pathList, AppConstants.COLLECTION_GAMORA_PARTNER, PushTokenSaveCallback(token))
    }
}
