package app.todo2

import app.zenrarex.BooleanLoadCallback
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.avatar.Avatar
import app.todo3.RoomInfo

class RoomInfoCallback(private val callback: BooleanLoadCallback?) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(data: Map<String, Any?>) {
        TodoDataManager.mCurrentRoomData = RoomInfo()
        TodoDataManager.mCurrentRoomData?.roomID = data[RoomInfo.ID] as Long
        TodoDataManager.mCurrentRoomData?.roomName = data[RoomInfo.NAME] as String
        TodoDataManager.mCurrentRoomData?.manager = data[RoomInfo.MANAGER] as String
        // The partner list is emptied before parsing. A room without user info ends with no
        // partners.
        TodoDataManager.partnerDatas = ArrayList()
        val userList = data[RoomInfo.USER_INFO]
        userList?.let {
            // This is an unchecked cast, so an entry that is not a map fails only when it is read.
            it as ArrayList<Map<String, Any?>>
            it.forEach {partnerInfo ->
                val userProfile = UserProfile()
                if(partnerInfo["nickName"] != null) userProfile.nickName = partnerInfo["nickName"] as String
                if(partnerInfo["uid"] != null) userProfile.uid = partnerInfo["uid"] as String
                if(partnerInfo[UserProfile.AVATAR] != null) {
                    // Once an avatar map is present, all five of its parts are required and each
                    // cast throws if missing.
                    val pixelData = partnerInfo[UserProfile.AVATAR] as Map<String, Any>
                    val userPixelData = Avatar()
                    userPixelData.face = pixelData[Avatar.FACE] as String
                    userPixelData.hair = pixelData[Avatar.HAIR] as String
                    // The body is stored as a Long and narrowed, so 3L becomes 3.
                    userPixelData.body = (pixelData[Avatar.BODY] as Long).toInt()
                    userPixelData.clothes = pixelData[Avatar.CLOTHES] as String
                    userPixelData.accessory = pixelData[Avatar.ACCESSORY] as String
                    userProfile.avatar = userPixelData
                }
                TodoDataManager.partnerDatas.add(userProfile)
            }
        }
        callback?.onCompleteTransactionData(false)
    }

    /**
     * On failure, the previous room and partner data stay as they were.
     */
    override fun onFailGetData(e: Exception?) {
        callback?.onErrorData()
    }
}
