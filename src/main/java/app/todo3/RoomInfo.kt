package app.todo3

import app.keys.UserProfile

/**
 * 방 정보 (COLLECTION_GAMORA_ROOM 문서). 유저 문서의 roomInfo 목록에는 ID, NAME, MANAGER만 저장된다.
 */
class RoomInfo {
    companion object {
        const val ID = "roomID"
        const val NAME = "roomName"
        const val MANAGER = "manager"
        const val USER_INFO = "userInfo"
    }

    var roomID: Long = 0
    var roomName: String = ""
    /**
     * 방을 만든 유저의 uid
     */
    var manager: String = ""
    var userInfo: ArrayList<UserProfile> = ArrayList()
}
