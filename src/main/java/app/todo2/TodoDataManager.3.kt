package app.todo2

import android.content.Context

import com.welvatia.thanos.auth.ThanosAuthManager

import app.zenrarex.BooleanLoadCallback
import app.zenrarex.TransactionDataCallback

import app.todo3.CompleteType
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.TodoItem

import app.account.UserSession

import app.storage2.SharedPrefs

import app.firestore.FirestoreStore

object TodoDataManager {

    /**
     * When roomInfo is null nothing is loaded and the callback is never invoked.
     */
    fun getTodoData(context: Context, callback: TransactionDataCallback) {
        if (UserSession.instance.authUserData.roomInfo != null) {
            // TODO:: 매번 로딩 시 방의 데이터 갱신 체크 할지 고민
            val selectRoomIdx =
                SharedPrefs.getIntValuePref(
                    context,
                    SharedPrefs.sharedFileName,
                    AppConstants.SHARED_KEY_HOME_ROOM_IDX,
                    0
                )
            // A stored index past the end of the room list falls back to the first room, so with 2
            // rooms a saved index of 3 loads room 0.
            if (UserSession.instance.authUserData.roomInfo!!.size > selectRoomIdx) {
                loadCategoryDatas(
                    context,
                    UserSession.instance.authUserData.roomInfo!![selectRoomIdx].roomID,
                    callback,
                )
            } else {
                loadCategoryDatas(
                    context,
                    UserSession.instance.authUserData.roomInfo!![0].roomID,
                    callback,
                )
            }
        }
    }

    fun loadCategoryDatas(context: Context, key: String, callback: TransactionDataCallback) {
        // Categories are fetched before items only when the cached list is null or empty;
        // otherwise items load straight away.
        if (UserSession.instance.liveRoomCategories.value.isNullOrEmpty()) {
            CategoryDatasHolder.loadCategories(key, BooleanLoadCallback() { isSuccess, message ->
                if (isSuccess) {
                    // 데이터를 로딩, 할 일 로딩
                    loadRoomItems(key, ItemLoadListener(context, callback))
                } else {
                    // TODO:: 에러 발생 처리
                }

            })
        } else {
            loadRoomItems(key, ItemLoadListener(context, callback))
        }
    }

    // 방의 할 일 가져오기
    private fun loadRoomItems(roomKey: String, listener: FirestoreStore.ListListener) {
        FirestoreStore.instance.getAllListData(
            FirestoreConstants.COL_ROOMS +
                    "/" + roomKey +
                    "/" + FirestoreConstants.COL_TODO_ITEMS, listener
        )
    }

    class ItemLoadListener(
        private val context: Context,
        private val callback: TransactionDataCallback,
    ) : FirestoreStore.ListListener {
        override fun onFailGetData(e: java.lang.Exception) {
            callback.onErrorData()
        }

        override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
            val newData = ArrayList<TodoItem>()
            for (todoData in data) {
                val item = TodoItem(
                    context, (todoData[TodoItem.TYPE] as Long).toInt()
                )
                todoData[TodoItem.ID]?.let{item.id = it as Long}
                // valueOf throws IllegalArgumentException when the stored text matches no
                // CompleteType name.
                todoData[TodoItem.COMPLETE]?.let{item.complete = CompleteType.valueOf(it.toString())}
                todoData[TodoItem.CONTENT]?.let{ item.content = it as String }
                todoData[TodoItem.DELAY]?.let{item.delay = (it as Long).toInt()}
                todoData[TodoItem.DESCRIPTION]?.let{item.description = it as String}
                todoData[TodoItem.GOAL_DATE]?.let{item.goalDate = it as Long}
                todoData[TodoItem.START_DATE]?.let{item.startDate = it as Long}
                todoData[TodoItem.CATEGORY_ID]?.let{item.categoryID = (it as Long).toInt()}
                todoData[TodoItem.CATEGORY_NAME]?.let{item.categoryName = it as String}
                todoData[TodoItem.ANOTHER_DATE]?.let{item.anotherDate = it as Long}
                todoData[TodoItem.OWNER]?.let{item.owner = it as String}
                todoData[TodoItem.PERFORMER]?.let{item.performer = it as String}
                todoData[TodoItem.REPEAT]?.let{
                    val repeatMap = it as Map<String, Any>
                    // These are placeholder values. REPEAT_TYPE must be present, while a missing
                    // duration or value leaves 0 or "".
                    val repeat = RepeatInfo(RepeatType.DAY, 0,"")
                    repeat.repeatType = RepeatType.valueOf(repeatMap[TodoItem.REPEAT_TYPE].toString())
                    repeatMap[TodoItem.REPEAT_DURATION]?.let{repeat.repeatDuration = (it as Long).toInt()}
                    repeatMap[TodoItem.REPEAT_VALUE]?.let{repeat.repeatValue = it as String}
                    item.repeat = repeat
                }
                newData.add(item)
            }
            // This is called once, after every document is mapped, with the items in the order the
            // store returned them.
            callback.onCompleteTransactionData(newData)
        }
    }

    class RoomLoadListener(
        private val context: Context,
        private val callback: TransactionDataCallback,
    ) : ThanosAuthManager.OnSessionUpdateResultListener {
        /**
         * This uses the same room selection as getTodoData, run again once the session update
         * succeeds.
         */
        override fun onSuccessSessionUpdate() {
            if (UserSession.instance.authUserData.roomInfo != null) {
                val selectRoomIdx =
                    SharedPrefs.getIntValuePref(
                        context,
                        SharedPrefs.sharedFileName,
                        AppConstants.SHARED_KEY_HOME_ROOM_IDX,
                        0
                    )
                if (UserSession.instance.authUserData.roomInfo!!.size > selectRoomIdx) {
                    loadCategoryDatas(
                        context,
                        UserSession.instance.authUserData.roomInfo!![selectRoomIdx].roomID,
                        callback,
                    )
                } else {
                    loadCategoryDatas(
                        context,
                        UserSession.instance.authUserData.roomInfo!![0].roomID,
                        callback,
                    )
                }
            }
        }

        override fun onFailSession(failMessage: String) {
        }
    }
}
