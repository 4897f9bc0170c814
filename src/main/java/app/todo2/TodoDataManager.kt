package app.todo2

import android.content.Context
import app.avatar.CartEntry
import app.avatar.Product
import app.zenrarex.BooleanLoadCallback
import app.zenrarex.StockCallback
import app.zenrarex.StringLoadCallback
import app.dialog2.CustomToast
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.NoticeItem
import app.keys.UserProfile
import app.account.UserSession
import log.Logger
import app.push.PushSender
import app.todo3.CompleteType
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.google.gson.JsonObject
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.ThanosAuthManager
import video.VideoData

object TodoDataManager {

    var categoryDatas = ArrayList<TodoCategory>()
    var partnerDatas = java.util.ArrayList<UserProfile>()

    var mArrNotiDatas = java.util.ArrayList<NoticeItem>()
    var mArrVideoData = java.util.ArrayList<VideoData>()

    // 투두 정보 가져오기
    fun getTodoInfoData(context: Context, offset: Long, callback: BooleanLoadCallback) {
        // Reset so that each load walks categoryDatas from the first category.
        loadCount = 0

        try {
            UserSession.instance.let {
                val path = ArrayList<PathItem>()
                path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
                path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY))

                FirestoreStore.instance.getStoreListData(path, object : FirestoreStore.ListListener {
                    override fun onFailGetData(error: java.lang.Exception) {
                        callback?.onErrorData()
                    }

                    override fun onSuccessGetData(dataList: java.util.ArrayList<Map<String, Any>>) {
                        // A new list is assigned rather than the old one cleared, so code holding
                        // the old list keeps the previous categories.
                        categoryDatas = ArrayList()
                        for (data in dataList) {
                            val category = TodoCategory(
                                context,
                                data.get(TodoCategory.TYPE).toString().toInt()
                            )
                            category.categoryID = data.get(TodoCategory.ID).toString().toInt()
                            category.categoryName = data.get(TodoCategory.NAME).toString()
                            data.get(TodoCategory.ORDER)?.let {
                                category.order = it.toString().toInt()
                            }
                            categoryDatas.add(category)
                        }
                        loadNextCategoryTodos(context, offset, callback)
                    }
                })
            }
        } catch (e: Exception) {
            callback?.onErrorData()
        }
    }

    /**
     * Shared index into categoryDatas for the one-at-a-time load chain. Each finished fetch adds
     * one and asks for the next, so two overlapping loads would advance the same counter.
     */
    var loadCount = 0

    // 카테고리별 투두 목록을 순서대로 하나씩 불러온다
    fun loadNextCategoryTodos(context: Context, offset: Long, callback: BooleanLoadCallback) {

        // Each finished category fetch re-enters here. The callback fires once, after the last
        // category and after sorting. With no categories it completes at once.
        if (loadCount < categoryDatas.size) {
            getTodoListLoadData(
                context,
                categoryDatas.get(loadCount),
                offset,
                callback
            )
        } else {
            sortCategoryDaata()
            callback.onCompleteTransactionData(false)
        }
    }

    private fun getTodoListLoadData(
        context: Context,
        category: TodoCategory,
        offset: Long,
        callback: BooleanLoadCallback
    ) {
        try {
            val path = ArrayList<PathItem>()
            path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
            path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, category.categoryID.toString()))
            path.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO))

            FirestoreStore.instance.getStoreListData(path, object : FirestoreStore.ListListener {
                override fun onFailGetData(error: java.lang.Exception) {
                    loadCount++
                    loadNextCategoryTodos(context, offset, callback)
                }

                override fun onSuccessGetData(dataList: java.util.ArrayList<Map<String, Any>>) {
                    val todoItemList = java.util.ArrayList<TodoItem>()
                    for (data in dataList) {
                        val todoItem = TodoItem(
                            context,
                            (data.get(TodoItem.TYPE) as Long).toInt()
                        )
                        data.get(TodoItem.ID)?.let { todoItem.id = it as Long }
                        data.get(TodoItem.COMPLETE)?.let {
                            todoItem.complete = CompleteType.valueOf(it.toString())
                        }
                        data.get(TodoItem.CONTENT)?.let {
                            todoItem.content = it as String
                        }
                        data.get(TodoItem.DELAY)?.let { todoItem.delay = (it as Long).toInt() }
                        data.get(TodoItem.DESCRIPTION)?.let {
                            todoItem.description = it as String
                        }
                        data.get(TodoItem.GOAL_DATE)?.let { todoItem.goalDate = it as Long }
                        data.get(TodoItem.START_DATE)?.let { todoItem.startDate = it as Long }
                        data.get(TodoItem.OWNER)?.let { todoItem.owner = it as String }
                        data.get(TodoItem.CATEGORY_NAME)?.let {
                            todoItem.categoryName = it as String
                        }
                        data.get(TodoItem.REPEAT)?.let {
                            val repeat = it as Map<*, *>
                            // These defaults stand when the repeat map has no duration or value. A
                            // REPEAT_TYPE is required once REPEAT is present, because valueOf
                            // throws on an unknown name.
                            val repeatInfo = RepeatInfo(RepeatType.DAY, 0, "")
                            repeatInfo.repeatType = RepeatType.valueOf(
                                repeat.get(TodoItem.REPEAT_TYPE).toString()
                            )
                            if (repeat.get(TodoItem.REPEAT_DURATION) != null) repeatInfo.repeatDuration =
                                (repeat.get(TodoItem.REPEAT_DURATION) as Long).toInt()
                            if (repeat.get(TodoItem.REPEAT_VALUE) != null) repeatInfo.repeatValue =
                                repeat.get(TodoItem.REPEAT_VALUE) as String
                            todoItem.repeat = repeatInfo
                        }
                        // The ID is taken from the enclosing category, whose ID is also part of
                        // the document path.
                        todoItem.categoryID = category.categoryID
                        todoItemList.add(todoItem)
                    }
                    // Replaces the category's list even when the fetched list is empty.
                    category.todoList = todoItemList

                    loadCount++
                    loadNextCategoryTodos(context, offset, callback)
                }
            })
        } catch (e: Exception) {
        }
    }

    //---------------------------------------------------------------------------------

    fun putCheckedTodoItem(todoItem: TodoItem, callback: BooleanLoadCallback) {
        try {
            // Toggle: CHECK or DELETE becomes unchecked (null), and anything else, including null,
            // becomes CHECK. The item is changed before the write, so after a failed write it
            // keeps the new state locally.
            when (todoItem.complete) {
                CompleteType.CHECK, CompleteType.DELETE -> {
                    todoItem.complete = null
                }
                else -> {
                    todoItem.complete = CompleteType.CHECK
                }
            }

            val todoMap = getTodoMap(todoItem)
            val path = ArrayList<PathItem>()
            path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
            path.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_CATEGORY,
                    todoItem.categoryID.toString()
                )
            )
            path.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO, todoItem.id.toString()))
            FirestoreStore.instance.putStoreData(path, todoMap
                , object : FirestoreStore.PutListener {
                    override fun onFailPutData(error: java.lang.Exception) {
                        callback?.onErrorData()
                    }

                    override fun onSuccessPutData() {
                        callback?.onCompleteTransactionData(false)
                    }
                }
            )
        } catch (e: Exception) {
            callback?.onErrorData()
        }
    }

    fun putTodoItem(todoItem: TodoItem, callback: BooleanLoadCallback) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, todoItem.categoryID.toString()))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO, todoItem.id.toString()))
        FirestoreStore.instance.putStoreData(path, getTodoMap(todoItem), object : FirestoreStore.PutListener {
            override fun onFailPutData(error: java.lang.Exception) {
                callback.onErrorData()
            }

            override fun onSuccessPutData() {
                callback.onCompleteTransactionData(false)
            }
        })
    }

    fun deleteTodoItem(todoItem: TodoItem, callback: BooleanLoadCallback) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, todoItem.categoryID.toString()))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO, todoItem.id.toString()))
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(error: java.lang.Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                // Clearing complete after deletion lets the local item read as unchecked if it is
                // still shown.
                todoItem.complete = null
                callback.onCompleteTransactionData(false)
            }
        })
    }

    fun getTodoMap(todoItem: TodoItem): Map<String, Any> {
        val data = java.util.HashMap<String, Any>()
        data.put(TodoItem.ID, todoItem.id)
        todoItem.complete?.let { data.put(TodoItem.COMPLETE, it.toString()) }
        data.put(TodoItem.CONTENT, todoItem.content)
        data.put(TodoItem.DELAY, todoItem.delay)
        data.put(TodoItem.DESCRIPTION, todoItem.description)
        data.put(TodoItem.GOAL_DATE, todoItem.goalDate)
        data.put(TodoItem.START_DATE, todoItem.startDate)
        data.put(TodoItem.OWNER, todoItem.owner)
        // categoryName must be set. The !! throws NullPointerException otherwise.
        data.put(TodoItem.CATEGORY_NAME, todoItem.categoryName!!)
        val repeatData = java.util.HashMap<String, Any>()
        repeatData[TodoItem.REPEAT_TYPE] = todoItem.repeat.repeatType.toString()
        // Stored as a Long to match the Long cast used when reading REPEAT_DURATION back.
        repeatData[TodoItem.REPEAT_DURATION] = todoItem.repeat.repeatDuration.toLong()
        repeatData[TodoItem.REPEAT_VALUE] = todoItem.repeat.repeatValue

        data.put(TodoItem.REPEAT, repeatData)
        return data
    }

    //---------------------------------------------------------------------------------

    fun addOverlayCategoryData(category: TodoCategory, callback: BooleanLoadCallback) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY))

        val data = HashMap<String, Any>()
        data.put(TodoCategory.ID, category.categoryID)
        data.put(TodoCategory.NAME, category.categoryName)
        data.put(TodoCategory.ORDER, category.order)

        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
                callback?.onErrorData()
            }

            override fun onSuccessPutData() {
                callback?.onCompleteTransactionData(false)
            }
        })
    }

    fun updateCategoryData(category: TodoCategory, callback: BooleanLoadCallback) {
        val categoryMap = HashMap<String, Any>()
        // The type written here is always VIEW_LIST, whatever the category's own type.
        categoryMap[TodoCategory.TYPE] = TodoCategory.VIEW_LIST
        categoryMap[TodoCategory.ID] = category.categoryID
        categoryMap[TodoCategory.NAME] = category.categoryName
        categoryMap[TodoCategory.ORDER] = category.order

        val path = java.util.ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, category.categoryID.toString()))

        FirestoreStore.instance.putStoreData(path, categoryMap, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: java.lang.Exception) {
                callback?.onErrorData()
            }

            override fun onSuccessPutData() {
                callback?.onCompleteTransactionData(false)
            }
        })
    }

    // 카테고리 ID 순으로 정렬한 뒤 순서(order) 기준으로 다시 정렬한다
    fun sortCategoryDaata() {
        // sortBy is stable, so sorting by ID first and then by order leaves categories ordered by
        // order, with ties kept in ascending ID. For example (id 3, order 1), (id 1, order 1), (id
        // 2, order 0) ends as 2, 1, 3.
        categoryDatas.sortBy { it.categoryID }
        categoryDatas.sortBy { it.order }
    }

    //---------------------------------------------------------------------------------

    fun addPartnerData(
        profile: UserProfile,
        path: ArrayList<PathItem>,
        data: Map<String, Any>,
        callback: BooleanLoadCallback
    ) {
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessPutData() {
                partnerDatas.add(profile)
                callback.onCompleteTransactionData(false)
            }
        })
    }

    // 파트너 닉네임이 바뀌면 해당 파트너의 카테고리 이름도 함께 바꾼다
    fun updatePartnerNickname(
        profile: UserProfile,
        path: ArrayList<PathItem>,
        data: Map<String, Any>,
        callback: BooleanLoadCallback
    ) {
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessPutData() {
                var partnerCategory: TodoCategory? = null
                // The loop does not stop at the first match, so if several categories share the
                // partner ID, the last one is renamed.
                for (i in categoryDatas.indices) {
                    if (categoryDatas[i].partnerID == profile.uid) {
                        partnerCategory = categoryDatas[i]
                    }
                }
                if (partnerCategory != null) {
                    val nameMap = HashMap<String, Any>()
                    // myNickname is cast to String, so a null nickname throws here.
                    nameMap[TodoCategory.NAME] = profile.myNickname as String
                    val categoryPath = ArrayList<PathItem>()
                    categoryPath.add(
                        PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid)
                    )
                    categoryPath.add(
                        PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, partnerCategory.categoryID.toString())
                    )
                    FirestoreStore.instance.putStoreData(categoryPath, nameMap, object : FirestoreStore.PutListener {
                        override fun onFailPutData(error: Exception) {
                            callback.onErrorData()
                        }

                        override fun onSuccessPutData() {
                            // The local name changes only after the server write succeeds.
                            partnerCategory!!.categoryName = profile.myNickname as String
                            callback.onCompleteTransactionData(false)
                        }
                    })
                }
                callback.onCompleteTransactionData(false)
            }
        })
    }

    fun getPartnerPushToken(partnerUid: String, callback: StringLoadCallback) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, partnerUid))
        FirestoreStore.instance.getStoreData(path, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(pointData: Map<String, Any>) {
                // The push token must be stored as a String, or the cast throws. onFailGetData is
                // empty, so the callback gets no call when the read fails.
                val pushToken = pointData[UserProfile.PUSH_TOKEN] as String
                callback.onCompleteTransactionData(pushToken)
            }

            override fun onFailGetData(error: Exception?) {}
        })
    }

    // 파트너에게 투두 완료 푸시를 보낸다
    fun sendPartnerCompleteTodoPush(context: Context, partnerUid: String, name: String?) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, partnerUid))
        FirestoreStore.instance.getStoreData(path, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(pointData: Map<String, Any>) {
                val pushToken = pointData[UserProfile.PUSH_TOKEN] as String
                val pushSender = PushSender()
                // Falls back to the generic partner label when no name is given.
                val senderName = name ?: context.getString(R.string.profile_my_partner)
                val json = JsonObject()
                json.addProperty("type", AppConstants.TYPE_PARTNER_COMPLETE_TODO)
                json.addProperty("name", senderName)
                val fcmKey = UserSession.instance.fcmKey
                // Without an FCM key the push is skipped, and the caller is not told.
                if (fcmKey != null) {
                    pushSender.sendPushMsg(pushSender, fcmKey, pushToken, json)
                }
            }

            override fun onFailGetData(error: Exception?) {}
        })
    }

    //---------------------------------------------------------------------------------

    // 구매 정보를 저장한 뒤 포인트를 차감하고 세션을 갱신한다
    fun usePoint(
        context: Context,
        point: Int,
        path: ArrayList<PathItem>,
        data: Map<String, Any>,
        callback: BooleanLoadCallback
    ) {
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
                callback.onErrorData()
                CustomToast.showToastMessage(context, context.getString(R.string.networtk_error_msg))
            }

            override fun onSuccessPutData() {
                val authUserData = UserSession.instance.authUserData
                // Points are deducted locally only after the purchase record is saved. The new
                // total is then written as an absolute value, and the session is refreshed. The
                // toast and completion come only after the refresh succeeds.
                authUserData.point = authUserData.point - point
                val pointMap = HashMap<String, Any>()
                pointMap[UserProfile.POINT] = UserSession.instance.authUserData.point
                UserSession.instance.updateDefaultUserData(pointMap, object : FirestoreStore.PutListener {
                    override fun onFailPutData(error: Exception) {
                        // If the point write fails, only a log line is written and the callback is
                        // never called.
                        Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + error.message)
                    }

                    override fun onSuccessPutData() {
                        UserSession.instance.doSessionUpdate(
                            context,
                            UserSession.instance.authUserData.uid,
                            object : ThanosAuthManager.OnSessionUpdateResultListener {
                                override fun onFailSession(failMessage: String) {
                                    callback.onErrorData()
                                }

                                override fun onSuccessSessionUpdate() {
                                    CustomToast.showToastMessage(
                                        context,
                                        context.getString(R.string.point_minus_msg)
                                    )
                                    callback.onCompleteTransactionData(false)
                                }
                            })
                    }
                })
            }
        })
    }

    // 남은 재고가 요청 수량 이상인지 확인한다
    fun checkRemainCount(entry: CartEntry, path: ArrayList<PathItem>, callback: StockCallback) {
        FirestoreStore.instance.getStoreData(path, object : FirestoreStore.DocumentListener {
            override fun onFailGetData(error: Exception?) {
                callback.onErrorData()
            }

            override fun onSuccessGetData(data: Map<String, Any>) {
                // The stock check passes when the remaining count is at least the requested count.
                // With 3 remaining, a request for 3 passes and a request for 4 fails. remainCnt is
                // cached on the entry only when the check passes.
                val remainCount = (data[Product.REMAIN_COUNT] as Long).toInt()
                if (remainCount >= entry.count) {
                    entry.data.remainCnt = remainCount
                    callback.onCompleteTransactionData()
                } else {
                    callback.onErrorOutofStock()
                }
            }
        })
    }

    //---------------------------------------------------------------------------------

    fun putNotiCheck(noti: NoticeItem, data: Map<String, Any>) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTI, noti.id.toString()))
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // isCheck is set only on success. Failures are ignored, so the flag stays false.
                noti.isCheck = true
            }

            override fun onFailPutData(error: Exception) {
            }
        })
    }

    fun deleteNotiData(notiId: Long, callback: BooleanLoadCallback) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTI, notiId.toString()))
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(error: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                // Only the first entry with a matching ID is removed. The break also stops the
                // loop before the shifted indices are reached.
                for (i in mArrNotiDatas.indices) {
                    if (mArrNotiDatas[i].id == notiId) {
                        mArrNotiDatas.removeAt(i)
                        break
                    }
                }
                callback.onCompleteTransactionData(false)
            }
        })
    }

    fun deleteVideoData(videoId: String, path: ArrayList<PathItem>, callback: BooleanLoadCallback) {
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(error: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                // Only the first video with a matching ID is removed. The break stops the loop
                // right after removeAt, so the shortened list is not indexed further.
                for (i in mArrVideoData.indices) {
                    if (mArrVideoData[i].videoID == videoId) {
                        mArrVideoData.removeAt(i)
                        break
                    }
                }
                callback.onCompleteTransactionData(false)
            }
        })
    }

    // 결과를 기다리지 않는 저장
    fun putStoreDataWithoutResult(path: ArrayList<PathItem>, data: Map<String, Any>) {
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
            }

            override fun onSuccessPutData() {
            }
        })
    }

    // 결과를 기다리지 않는 삭제
    fun deleteStoreDataWithoutResult(path: ArrayList<PathItem>) {
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(error: Exception) {
            }

            override fun onSuccessDeleteData() {
            }
        })
    }
}
