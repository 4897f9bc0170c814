/*
 * Extends AuthData with per-user app state such as avatar, points, subscription, rooms and
 * completion rate. Most fields default to empty, zero or false, while avatar, myNickname,
 * subscribeType and roomInfo start null. The companion supplies key strings for ten of these
 * fields; IS_ROOM_UPDATE and ROOM_MAX_COUNT can be reassigned through setters that change the
 * shared value for all callers.
 */
package app.keys

import app.avatar.Avatar
import app.todo3.RoomInfo
import com.welvatia.thanos.auth.data.AuthData

class UserProfile : AuthData() {

    /**
     * 유저 미니룸 캐릭터 정보
     */
    var avatar: Avatar? = null
    /**
     * 유저 푸시 토큰
     */
    var pushToken: String = ""
    /**
     * 광고 제휴 체크
     */
    var isPartnerCheck: Boolean = false
    /**
     * 유저 게시물 닉네임
     */
    var myNickname: String? = null
    /**
     * 유저 포인트
     */
    var point: Int = 0

    var categoryID: Int = 0
    /**
     *  유저 정기구독 여부
     */
    var subscribeType: SubscribeType? = null

    var noADDate: Int = 0

    /**
     * 유저가 개설한 방
     */
    var roomInfo: ArrayList<RoomInfo>? = null
    /**
     * 유저 할일 완료율
     */
    var completeRate: Float = 0f
    /**
     * 방 업데이트가 필요한지
     */
    var isRoomUpdate = false

    /**
     * Starts at 3; nothing in this class compares it with the size of roomInfo.
     */
    var roomMaxCount = 3

    companion object {

        /**
         * Keys
         */

        private val avatarKey      = "avatar"
        private val pushTokenKey   = "pushToken"
        private val myNicknameKey  = "myNickname"
        private val pointKey       = "point"
        private val categoryIdKey  = "categoryID"
        private val subscribeKey   = "subscribe"
        private val noADDateKey    = "noADDate"
        private val roomInfoKey    = "roomInfo"
        /**
         * Unlike the keys above, these two are var so the setters below can replace them.
         */
        private var roomUpdateKey  = "isRoomUpdate"
        private var roomMaxCountKey= "roomMaxCount"

        val AVATAR : String
            get() { return avatarKey }

        val PUSH_TOKEN : String
            get() { return pushTokenKey }

        val MY_NICKNAME : String
            get() { return myNicknameKey }

        val POINT : String
            get() { return pointKey }

        /**
         * SUB_TYPE maps to the key subscribe, not the property name subscribeType.
         */
        val SUB_TYPE : String
            get() { return subscribeKey }

        val CATEGORY_ID : String
            get() { return categoryIdKey }

        val NO_AD_DATE : String
            get() { return noADDateKey }

        val ROOM_INFO : String
            get() { return roomInfoKey }

        var IS_ROOM_UPDATE : String
            get() { return roomUpdateKey }
            set(value) { roomUpdateKey = value }

        var ROOM_MAX_COUNT : String
            get() { return roomMaxCountKey }
            set(value) { roomMaxCountKey = value }
    }
}
