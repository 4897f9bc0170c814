/*
 * Loads, creates, edits and deletes shared rooms stored in Firestore through FirestoreStore, and
 * reports results to the UI through LiveData fields. Each public method builds a document path as
 * a list of PathItem entries, starting with the room's ID under the room collection, plus a field
 * map, then calls FirestoreStore with an anonymous listener whose callbacks post the outcome.
 * Members of a room are stored as an array of maps holding nickName, uid and an optional avatar
 * map, built the same way in each method that writes, queries or removes them. Room deletion and
 * category saving are chains of single requests, where each callback starts the next request, so
 * only one request is in flight at a time.
 */
package partner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.avatar.Avatar
import app.zenrarex.TransactionListener
import app.filter.PathItem
import app.filter.ConditionItem
import app.filter.ConditionType
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads the signed-in user's uid, nickname, avatar and local room list from
 * UserSession.instance.authUserData, and writes that room list when a room is created or joined.
 */
class RoomViewModel: ViewModel()
{
    /**
     * Set to true when a request starts and to false in its callbacks, using postValue so any
     * thread can update it; during removeRoom it stays true until the final deleteRoom callback.
     */
    var isLoading = MutableLiveData<Boolean>()
    val isComplete = MutableLiveData<Boolean>()
    /**
     * Signalled by deleteRoom whether the last delete succeeds or fails, so it marks the end of
     * the removal chain, not its success.
     */
    val isRemoveComplete = MutableLiveData<Unit>()
    /**
     * Carries the uid of the partner whose entry was removed, and is set only after the array
     * removal succeeds.
     */
    val isRemovePartnerComplete = MutableLiveData<String>()
    /**
     * Set after a room rename, a join, or the last category write, with value rather than
     * postValue; LiveData.setValue must run on the main thread, so those callbacks must be
     * delivered there.
     */
    var endTransaction = MutableLiveData<Unit>()
    /**
     * The private mutable holder is exposed below only as read-only LiveData, so observers cannot
     * post into it.
     */
    private val _roomListData = MutableLiveData<ArrayList<RoomInfo>>()
    val roomListData: LiveData<ArrayList<RoomInfo>>
        get() = _roomListData
    private val _roomData = MutableLiveData<RoomInfo>()
    val roomData: LiveData<RoomInfo>
        get() = _roomData
    /**
     * Gets the first user found by getSearchUser, or an empty UserProfile when the query fails;
     * nothing is posted when no user matches.
     */
    private val _searchUserData = MutableLiveData<UserProfile>()
    val searchUserData: LiveData<UserProfile>
        get() = _searchUserData

    /**
     * Queries rooms whose member array contains an entry equal to the current user's map, so the
     * map must have the same keys and values as the entry makeRoom or acceptRoomPartner stored.
     */
    fun getMyRoomListData()
    {
        isLoading.postValue(true)

        val conditionInfoList = ArrayList<ConditionItem>()

        val userMap = HashMap<String, Any?>()
        userMap["nickName"] = UserSession.instance.authUserData.nickName
        userMap["uid"] = UserSession.instance.authUserData.uid
        val avatar = UserSession.instance.authUserData.avatar
        // The avatar key is added only when the user has an avatar, which matches how the writing
        // methods build the entry.
        if(avatar != null)
        {
            val avatarMap = HashMap<String, Any?>()
            avatarMap[Avatar.BODY] = avatar.body
            avatarMap[Avatar.FACE] = avatar.face
            avatarMap[Avatar.CLOTHES] = avatar.clothes
            avatarMap[Avatar.HAIR] = avatar.hair
            avatarMap[Avatar.ACCESSORY] = avatar.accessory
            userMap[UserProfile.AVATAR] = avatarMap
        }

        val conditionItem1 = ConditionItem(RoomInfo.USER_INFO, userMap, ConditionType.ARRAY_CONTAIN)
        conditionInfoList.add(conditionItem1)

        FirestoreStore.instance.getQueryStoreData(null, AppConstants.COLLECTION_GAMORA_ROOM, conditionInfoList, object: FirestoreStore.ListListener{
            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                isLoading.postValue(false)
                val roomList = ArrayList<RoomInfo>()
                // Each room is filled with only ID, manager and name, not its members. A missing
                // field, or one of another type, makes the cast throw inside the callback.
                for(item in data)
                {
                    val room = RoomInfo()
                    room.roomID = item[RoomInfo.ID] as Long
                    room.manager = item[RoomInfo.MANAGER] as String
                    room.roomName = item[RoomInfo.NAME] as String
                    roomList.add(room)
                }
                _roomListData.postValue(roomList)
            }

            // Failure posts an empty list, so observers see the same result as a user with no
            // rooms.
            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
                _roomListData.postValue(ArrayList<RoomInfo>())
            }

        })
    }

    /**
     * Reads the single document at the room's ID and posts a RoomInfo that includes each member's
     * profile.
     */
    fun getRoomInfo(roomID: Long)
    {
        isLoading.postValue(true)
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        FirestoreStore.instance.getDocumentStoreData(collectionKeyList, object : FirestoreStore.DocumentListener{
            override fun onSuccessGetData(data: Map<String, Any>) {
                val roomInfo = RoomInfo()
                roomInfo.roomID = data[RoomInfo.ID] as Long
                roomInfo.manager = data[RoomInfo.MANAGER] as String
                roomInfo.roomName = data[RoomInfo.NAME] as String

                // The member array is optional; when it is absent, roomInfo.userInfo keeps
                // whatever default RoomInfo gives it.
                val users = data[RoomInfo.USER_INFO]
                if(users != null)
                {
                    val userList = ArrayList<UserProfile>()
                    // nickName, push token and uid are each copied only when present, so a partial
                    // entry still yields a profile.
                    for(item in users as ArrayList<Map<String, Any>>)
                    {
                        val userInfo = UserProfile()
                        val nickName = item["nickName"]
                        if(nickName != null)
                        {
                            userInfo.nickName = nickName as String
                        }
                        val pushToken = item[UserProfile.PUSH_TOKEN]
                        if(pushToken != null)
                        {
                            userInfo.pushToken = pushToken as String
                        }
                        val uid = item["uid"]
                        if(uid != null)
                        {
                            userInfo.uid = uid as String
                        }
                        val avatarData = item[UserProfile.AVATAR]
                        // Once an avatar map is present, all five fields are required. Firestore
                        // returns stored integers as Long, so body comes back as, for example, 3L
                        // and is narrowed to 3.
                        if(avatarData != null)
                        {
                            val avatarMap = avatarData as Map<String, Any>
                            val avatar = Avatar()
                            avatar.face = avatarMap[Avatar.FACE] as String
                            avatar.hair = avatarMap[Avatar.HAIR] as String
                            avatar.body = (avatarMap[Avatar.BODY] as Long).toInt()
                            avatar.clothes = avatarMap[Avatar.CLOTHES] as String
                            avatar.accessory = avatarMap[Avatar.ACCESSORY] as String
                            userInfo.avatar = avatar
                        }
                        userList.add(userInfo)
                    }
                    roomInfo.userInfo = userList
                }

                // The room is posted before loading ends, so an observer reacting to
                // isLoading=false already has the new room.
                _roomData.postValue(roomInfo)
                isLoading.postValue(false)
            }

            // On failure _roomData is left unchanged, and observers keep the previous room.
            override fun onFailGetData(e: Exception?) {
                isLoading.postValue(false)
            }

        })
    }

    /**
     * Finds a user in the auth collection whose nickName equals userName exactly; an empty name
     * returns before any request or loading change.
     */
    fun getSearchUser(userName: String)
    {
        if(userName.length == 0)
        {
            return
        }
        // The coroutine only issues the callback-based query; postValue is used because this block
        // runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            val conditionInfoList = ArrayList<ConditionItem>()
            val conditionItem = ConditionItem("nickName", userName, ConditionType.EQUAL)
            conditionInfoList.add(conditionItem)

            FirestoreStore.instance.getQueryStoreData(null, AppConstants.COLLECTION_AUTH, conditionInfoList, object : FirestoreStore.ListListener{
                override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                    isLoading.postValue(false)
                    // Only the first match is used. nickName is taken from the search text, which
                    // the EQUAL condition makes equal to the stored value.
                    if(data.size > 0)
                    {
                        val userData = data.get(0)
                        val userProfile = UserProfile()
                        userProfile.uid = userData["uid"].toString()
                        userProfile.nickName = userName
                        userProfile.pushToken = userData[UserProfile.PUSH_TOKEN].toString()
                        val avatarData = userData[UserProfile.AVATAR]
                        if(avatarData != null)
                        {
                            val avatarMap = avatarData as Map<String, Any>
                            val avatar = Avatar()
                            avatar.face = avatarMap[Avatar.FACE] as String
                            avatar.hair = avatarMap[Avatar.HAIR] as String
                            avatar.body = (avatarMap[Avatar.BODY] as Long).toInt()
                            avatar.clothes = avatarMap[Avatar.CLOTHES] as String
                            avatar.accessory = avatarMap[Avatar.ACCESSORY] as String
                            userProfile.avatar = avatar
                        }
                        _searchUserData.postValue(userProfile)
                    }
                }

                override fun onFailGetData(e: Exception) {
                    isLoading.postValue(false)
                    _searchUserData.postValue(UserProfile())
                }

            })
        }
    }

    /**
     * Writes the room with the current user as its only member. After that write succeeds, it
     * saves arrData as the room's categories. A null roomData does nothing.
     */
    fun makeRoom(roomData: RoomInfo?, arrData: ArrayList<TodoCategory>, listener: TransactionListener? = null)
    {
        if(roomData != null) {

            isLoading.postValue(true)
            // Only ID, name and manager go into the room document; members are added below as an
            // array.
            val roomDataMap = HashMap<String, Any?>()
            roomDataMap[RoomInfo.ID] = roomData.roomID
            roomDataMap[RoomInfo.NAME] = roomData.roomName
            roomDataMap[RoomInfo.MANAGER] = roomData.manager

            val userMap = HashMap<String, Any?>()
            userMap["uid"] = UserSession.instance.authUserData.uid
            userMap["nickName"] = UserSession.instance.authUserData.nickName.toString()
            val avatar = UserSession.instance.authUserData.avatar
            if(avatar != null)
            {
                val avatarMap = HashMap<String, Any?>()
                avatarMap[Avatar.BODY] = avatar.body
                avatarMap[Avatar.FACE] = avatar.face
                avatarMap[Avatar.CLOTHES] = avatar.clothes
                avatarMap[Avatar.HAIR] = avatar.hair
                avatarMap[Avatar.ACCESSORY] = avatar.accessory
                userMap[UserProfile.AVATAR] = avatarMap
            }

            // The member array starts with only the creator, in the same map shape that
            // getMyRoomListData queries for, so the new room shows up in that list.
            val userList = ArrayList<Map<String, Any?>>()
            userList.add(userMap)
            roomDataMap[RoomInfo.USER_INFO] = userList

            val collectionKeyList = ArrayList<PathItem>()
            collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomData.roomID.toString()))
            FirestoreStore.instance.putStoreData(collectionKeyList, roomDataMap, object: FirestoreStore.PutListener{
                override fun onSuccessPutData() {
                    isLoading.postValue(false)
                    // The local room list is created when needed and updated only after the write
                    // succeeds, so a failed write leaves it unchanged.
                    if(UserSession.instance.authUserData.roomInfo == null)
                    {
                        UserSession.instance.authUserData.roomInfo = ArrayList()
                    }
                    UserSession.instance.authUserData.roomInfo?.add(roomData)
                    // Loading is already posted false above, before the categories are written.
                    // The room ID is passed as text because saveCategories uses it directly as a
                    // path ID, and the chain starts at index 0.
                    saveCategories(roomData.roomID.toString(), arrData, 0, listener)
                }

                // On failure no categories are written, and neither endTransaction nor the
                // listener is signalled.
                override fun onFailPutData(e: Exception) {
                    isLoading.postValue(false)
                }

            })
        }
    }

    fun modifyRoomName(roomData: RoomInfo?)
    {
        if(roomData != null) {
            isLoading.postValue(true)
            val roomDataMap = HashMap<String, Any?>()
            // The map holds only the name field, written to the document at the room's ID.
            roomDataMap[RoomInfo.NAME] = roomData.roomName

            val collectionKeyList = ArrayList<PathItem>()
            collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomData.roomID.toString()))
            FirestoreStore.instance.putStoreData(collectionKeyList, roomDataMap, object: FirestoreStore.PutListener{
                override fun onSuccessPutData() {
                    isLoading.postValue(false)
                    // endTransaction is signalled only on success; a failure only ends loading.
                    endTransaction.value = Unit
                }

                override fun onFailPutData(e: Exception) {
                    isLoading.postValue(false)
                }

            })
        }
    }

    /**
     * Adds the current user to a room's member array. The local room list is updated before the
     * write and rolled back if the write fails.
     */
    fun acceptRoomPartner(roomData: RoomInfo? )
    {
        if(roomData != null) {
            isLoading.postValue(true)
            if(UserSession.instance.authUserData.roomInfo == null)
            {
                UserSession.instance.authUserData.roomInfo = ArrayList<RoomInfo>()
            }
            UserSession.instance.authUserData.roomInfo?.add(roomData)

            // Built with the same keys as the entry makeRoom stores, so getMyRoomListData and
            // removePartner can later match this entry.
            val userMap = HashMap<String, Any?>()
            userMap["nickName"] = UserSession.instance.authUserData.nickName
            userMap["uid"] = UserSession.instance.authUserData.uid
            val avatar = UserSession.instance.authUserData.avatar
            if(avatar != null)
            {
                val avatarMap = HashMap<String, Any?>()
                avatarMap[Avatar.BODY] = avatar.body
                avatarMap[Avatar.FACE] = avatar.face
                avatarMap[Avatar.CLOTHES] = avatar.clothes
                avatarMap[Avatar.HAIR] = avatar.hair
                avatarMap[Avatar.ACCESSORY] = avatar.accessory
                userMap[UserProfile.AVATAR] = avatarMap
            }

            val collectionKeyList = ArrayList<PathItem>()
            collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomData.roomID.toString()))
            // Adds userMap to the room's USER_INFO array field rather than rewriting the whole
            // document.
            FirestoreStore.instance.addArrayFiledStoreData(collectionKeyList, userMap, RoomInfo.USER_INFO, object: FirestoreStore.PutListener{
                override fun onSuccessPutData() {
                    endTransaction.value = Unit
                    isLoading.postValue(false)

                    // The room's manager value is used as a uid in sendPushMessage, and
                    // accept=true selects the acceptance message.
                    sendPushMessage(roomData.manager, true)
                }

                override fun onFailPutData(e: Exception) {
                    isLoading.postValue(false)
                    // Rollback for the optimistic add above, so the local list matches the server
                    // again.
                    UserSession.instance.authUserData.roomInfo?.remove(roomData)
                }

            })
        }
    }

    /**
     * Removes one partner's entry from the room's member array and reports that partner's uid when
     * it succeeds.
     */
    fun removePartner(roomData: RoomInfo, partnerData: UserProfile)
    {
        isLoading.postValue(true)
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomData.roomID.toString()))

        // Rebuilt from partnerData with the same keys as a stored member entry, since removing
        // from the array needs a map that matches the stored one.
        val userMap = HashMap<String, Any?>()
        userMap["uid"] = partnerData.uid
        userMap["nickName"] = partnerData.nickName.toString()
        val avatar = partnerData.avatar
        if(avatar != null)
        {
            val avatarMap = HashMap<String, Any?>()
            avatarMap[Avatar.BODY] = avatar.body
            avatarMap[Avatar.FACE] = avatar.face
            avatarMap[Avatar.CLOTHES] = avatar.clothes
            avatarMap[Avatar.HAIR] = avatar.hair
            avatarMap[Avatar.ACCESSORY] = avatar.accessory
            userMap[UserProfile.AVATAR] = avatarMap
        }

        FirestoreStore.instance.removeArrayFiledStoreData(collectionKeyList, userMap, RoomInfo.USER_INFO, object : FirestoreStore.PutListener{
            override fun onSuccessPutData() {
                isLoading.postValue(false)

                // Set with value, so this callback must arrive on the main thread; the uid tells
                // the UI which partner to drop.
                isRemovePartnerComplete.value = partnerData.uid
            }

            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }

        })
    }

    // Deletes categories, todos, completed and postponed items one by one, then the room itself
    fun removeRoom(roomData: RoomInfo)
    {
        // Loading is not reset between steps of the chain; deleteRoom ends it.
        isLoading.postValue(true)
        removeRoomContents(roomData)
    }

    private fun removeRoomFromUsers(roomData: RoomInfo, userList: ArrayList<UserProfile>, index: Int)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_AUTH, userList[index].uid!!))

        val roomDataMap = HashMap<String, Any?>()
        roomDataMap[RoomInfo.ID] = roomData.roomID
        roomDataMap[RoomInfo.NAME] = roomData.roomName
        roomDataMap[RoomInfo.MANAGER] = roomData.manager

        FirestoreStore.instance.removeArrayFiledStoreData(collectionKeyList, roomDataMap, UserProfile.ROOM_INFO, object : FirestoreStore.PutListener{
            override fun onSuccessPutData() {
                if(index == userList.size - 1)
                {
                    removeRoomContents(roomData)
                }
                else
                {
                    removeRoomFromUsers(roomData, userList, index + 1)
                }
            }

            override fun onFailPutData(e: Exception) {

            }

        })
    }

    /**
     * First step of room deletion: it lists the room's category documents. When it finds none, or
     * the listing fails, it skips straight to completed items.
     */
    private fun removeRoomContents(roomData: RoomInfo)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomData.roomID.toString()))
        FirestoreStore.instance.getCollectionStoreDatas(collectionKeyList, AppConstants.COLLECTION_GAMORA_CATEGORY, object: FirestoreStore.ListListener{
            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                val categoryIDList = ArrayList<Int>();
                for(item in data)
                {
                    // The ID is read through toString().toInt(), so a value stored as 12L becomes
                    // "12" and then 12.
                    categoryIDList.add(item[TodoCategory.ID].toString().toInt())
                }

                if(categoryIDList.size > 0)
                {
                    loadTodos(roomData.roomID, categoryIDList, 0)
                }
                else
                {
                    loadCompleteItems(roomData.roomID)
                }
            }

            override fun onFailGetData(e: Exception) {
                loadCompleteItems(roomData.roomID)
            }

        })
    }

    private fun loadTodos(roomID: Long, categoryIDList: ArrayList<Int>, index: Int)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, categoryIDList.get(index).toString()))
        FirestoreStore.instance.getCollectionStoreDatas(collectionKeyList, AppConstants.COLLECTION_GAMORA_TODO, object: FirestoreStore.ListListener{
            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                val todoIDList = ArrayList<Long>()
                for(item in data)
                {
                    todoIDList.add(item[TodoItem.ID].toString().toLong())
                }

                if(todoIDList.size > 0)
                {
                    deleteTodos(roomID, categoryIDList, index, todoIDList, 0)
                }
                else if(index == categoryIDList.size - 1)
                {
                    deleteCategories(roomID, categoryIDList, 0)
                }
                else
                {
                    loadTodos(roomID, categoryIDList, index + 1)
                }
            }

            // A failed listing skips only this category; the chain goes on to the next category,
            // or to category deletion after the last one.
            override fun onFailGetData(e: Exception) {
                if(index == categoryIDList.size - 1)
                {
                    deleteCategories(roomID, categoryIDList, 0)
                }
                else
                {
                    loadTodos(roomID, categoryIDList, index + 1)
                }
            }

        })
    }

    private fun deleteTodos(roomID: Long, categoryIDList: ArrayList<Int>,  categoryIndex: Int, todoIDList: ArrayList<Long>, todoIndex: Int)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, categoryIDList.get(categoryIndex).toString()))
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO, todoIDList.get(todoIndex).toString()))

        FirestoreStore.instance.deleteStoreData(collectionKeyList, object: FirestoreStore.DeleteListener{
            override fun onSuccessDeleteData() {
                if(todoIndex == todoIDList.size - 1)
                {
                    if(categoryIndex == categoryIDList.size - 1)
                    {
                        deleteCategories(roomID, categoryIDList, 0)
                    }
                    else
                    {
                        loadTodos(roomID, categoryIDList, categoryIndex + 1)
                    }
                }
                else
                {
                    deleteTodos(roomID, categoryIDList, categoryIndex, todoIDList, todoIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
                if(categoryIndex == categoryIDList.size - 1)
                {
                    deleteCategories(roomID, categoryIDList, 0)
                }
                else
                {
                    loadTodos(roomID, categoryIDList, categoryIndex + 1)
                }
            }
        })
    }

    private fun deleteCategories(roomID: Long, categoryIDList: ArrayList<Int>, categoryIndex: Int)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, categoryIDList.get(categoryIndex).toString()))

        FirestoreStore.instance.deleteStoreData(collectionKeyList, object: FirestoreStore.DeleteListener{
            override fun onSuccessDeleteData() {
                if(categoryIndex == categoryIDList.size - 1)
                {
                    loadCompleteItems(roomID)
                }
                else
                {
                    deleteCategories(roomID, categoryIDList, categoryIndex + 1)
                }
            }

            // A failed delete skips the remaining categories and goes on to completed items.
            override fun onFailGetData(e: Exception) {
                loadCompleteItems(roomID)
            }
        })
    }

    /**
     * Completed item documents are addressed by goal date, category ID and item ID joined with
     * underscores; fields "G", 7 and 42 give the ID "G_7_42".
     */
    private fun loadCompleteItems(roomID: Long)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        FirestoreStore.instance.getCollectionStoreDatas(collectionKeyList, AppConstants.COLLECTION_GAMORA_COMPLETE, object: FirestoreStore.ListListener{
            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

                val completeIDList = ArrayList<String>()
                for(item in data)
                {
                    completeIDList.add("${item[TodoItem.GOAL_DATE]}_${item[TodoItem.CATEGORY_ID]}_${item[TodoItem.ID]}")
                }

                if(completeIDList.size > 0)
                {
                    // With items found, deletion starts at index 0; with none, the chain moves to
                    // postponed items.
                    deleteCompleteItems(roomID, completeIDList, 0)
                }
                else
                {
                    loadPostponedItems(roomID)
                }
            }

            override fun onFailGetData(e: Exception) {
                loadPostponedItems(roomID)
            }

        })
    }

    /**
     * Deletes completed items one at a time; the last item or any failure moves the chain on to
     * postponed items.
     */
    private fun deleteCompleteItems(roomID: Long, completeIDList: ArrayList<String>, index: Int)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_COMPLETE, completeIDList.get(index)))
        FirestoreStore.instance.deleteStoreData(collectionKeyList, object: FirestoreStore.DeleteListener{
            override fun onSuccessDeleteData() {
                if(index == completeIDList.size - 1)
                {
                    loadPostponedItems(roomID)
                }
                else
                {
                    deleteCompleteItems(roomID, completeIDList, index + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
                loadPostponedItems(roomID)
            }

        })
    }

    /**
     * Postponed item IDs use the same goal date, category ID and item ID scheme as completed
     * items; afterwards the room document itself is deleted.
     */
    private fun loadPostponedItems(roomID: Long)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        FirestoreStore.instance.getCollectionStoreDatas(collectionKeyList, AppConstants.COLLECTION_GAMORA_POSTPONE, object: FirestoreStore.ListListener{
            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {

                val postponeIDList = ArrayList<String>()
                for(item in data)
                {
                    postponeIDList.add("${item[TodoItem.GOAL_DATE]}_${item[TodoItem.CATEGORY_ID]}_${item[TodoItem.ID]}")
                }

                if(postponeIDList.size > 0)
                {
                    deletePostponeItems(roomID, postponeIDList, 0)
                }
                else
                {
                    deleteRoom(roomID)
                }
            }

            override fun onFailGetData(e: Exception) {
                deleteRoom(roomID)
            }

        })
    }

    /**
     * Deletes postponed items in order; the last item or any failure ends in deleteRoom.
     */
    private fun deletePostponeItems(roomID: Long, postponeIDList: ArrayList<String>, index: Int)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_POSTPONE, postponeIDList.get(index).toString()))
        FirestoreStore.instance.deleteStoreData(collectionKeyList, object: FirestoreStore.DeleteListener{
            override fun onSuccessDeleteData() {
                if(index == postponeIDList.size - 1)
                {
                    deleteRoom(roomID)
                }
                else
                {
                    deletePostponeItems(roomID, postponeIDList, index + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
                deleteRoom(roomID)
            }

        })
    }

    /**
     * Final step of removal. Both outcomes end loading and signal isRemoveComplete, so the UI
     * always leaves the loading state.
     */
    private fun deleteRoom(roomID: Long)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID.toString()))

        FirestoreStore.instance.deleteStoreData(collectionKeyList, object : FirestoreStore.DeleteListener{
            override fun onSuccessDeleteData() {
                isLoading.postValue(false)
                // Set with value, so the delete callback must be delivered on the main thread.
                isRemoveComplete.value = Unit
            }

            override fun onFailGetData(e: Exception) {
                isLoading.postValue(false)
                isRemoveComplete.value = Unit
            }

        })
    }

    /**
     * Writes categories one at a time in list order under the room. Each document ID is the
     * category ID. After the last write, or at once for an empty list, endTransaction and the
     * listener are signalled. A failed write stops the sequence, and neither is signalled.
     */
    private fun saveCategories(roomID: String, categories: ArrayList<TodoCategory>, index: Int, listener: TransactionListener?)
    {
        // Without this check, categories[index] below would throw on an empty list.
        if (categories.isEmpty()) {
            endTransaction.value = Unit
            listener?.onCompleteTransactionData()
            return
        }
       val categoryMap = HashMap<String, Any?>()
        categoryMap[TodoCategory.ID] = categories[index].categoryID
        categoryMap[TodoCategory.NAME] = categories[index].categoryName
        categoryMap[TodoCategory.TYPE] = categories[index].categoryType

        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomID))
        // Two categories with the same ID write to the same document path, so the later write
        // lands on it.
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, categories[index].categoryID.toString()))
        FirestoreStore.instance.putStoreData(collectionKeyList, categoryMap, object : FirestoreStore.PutListener{
            override fun onSuccessPutData() {
                // With three categories the writes run at index 0, 1 and 2, and at 2 (size - 1)
                // the sequence ends.
                if(index == categories.size - 1)
                {
                    isLoading.postValue(false)
                    endTransaction.value = Unit
                    listener?.onCompleteTransactionData()
                }
                else
                {
                    saveCategories(roomID, categories, index + 1, listener)
                }
            }

            override fun onFailPutData(e: Exception) {
                isLoading.postValue(false)
            }

        })
    }

    /**
     * Looks up the receiver's auth document by uid and sends an accept or decline message to their
     * push token, naming the current user by nickname.
     */
    fun sendPushMessage(receiverUID: String, accept: Boolean)
    {
        val collectionKeyList = ArrayList<PathItem>()
        collectionKeyList.add(PathItem(AppConstants.COLLECTION_AUTH, receiverUID))

        FirestoreStore.instance.getDocumentStoreData(collectionKeyList, object: FirestoreStore.DocumentListener{
            override fun onSuccessGetData(data: Map<String, Any>) {
                // When the receiver has no push token nothing is sent, and a failed lookup is
                // ignored.
                data[UserProfile.PUSH_TOKEN]?.let {
                    if(accept)
                    {
                        TodoDataManager.sendAcceptPartner(it as String, UserSession.instance.authUserData.nickName.toString())
                    }
                    else
                    {
                        TodoDataManager.sendDeclinePartner(it as String, UserSession.instance.authUserData.nickName.toString())
                    }

                }
            }

            override fun onFailGetData(e: Exception?) {

            }
        })
    }
}
