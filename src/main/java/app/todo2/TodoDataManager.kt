/*
 * Keeps the app's loaded to-do state in one process-wide object and moves it to and from Firestore
 * through FirestoreStore: categories and their to-dos, complete and postpone records, points, shop
 * orders, notices, saved videos and partner pushes. Reads fill shared lists such as categoryDatas,
 * partnerDatas, mArrNotiDatas and mArrVideoData, which other code reads directly. Work with
 * several steps is chained through listener callbacks, each step started from the previous step's
 * success, so the order of calls is fixed by that nesting rather than by the caller. Categories
 * are loaded first and their to-dos one category at a time, then sorted and given their next goal
 * dates; calendar views then ask for copies filtered to one day by the repeat rules.
 */
package app.todo2

import android.content.Context
import android.content.Intent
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
import app.zenrarex.TodoLoadCallback
import app.keys.PointSource
import app.keys.ReplyType
import app.todo3.CompleteData
import java.util.Calendar
import app.banner.BannerType
import app.banner.TodoRecord
import app.zenrarex.TransactionDataCallback
import app.storage2.SharedPrefs
import model.EventUserListData
import model.PenaltyData
import app.todo3.TipData
import app.todo3.RoomInfo
import app.avatar.ShopOrder
import app.filter.ConditionType
import app.filter.ConditionItem
import app.zenrarex.TodoListCallback
import app.zenrarex.ObjectLoadCallback
import app.zenrarex.ItemsLoadCallback

/**
 * As an object, each field below is one shared instance for the whole process, and the nested
 * callback classes reach fields such as categoryDatas and partnerDatas directly rather than being
 * handed them.
 */
object TodoDataManager {

    var categoryDatas = ArrayList<TodoCategory>()
    /**
     * Partners in list order; savePartnerPoint walks it by index and PartnerTodoPutCallback reads
     * it again by the same index, so reordering it during that chain shifts which partner each
     * step touches.
     */
    var partnerDatas = java.util.ArrayList<UserProfile>()

    /**
     * Loaded notices; deleteNotiData and removeNotiAlarm remove entries by id after a successful
     * delete, and checkNotification marks them checked.
     */
    var mArrNotiDatas = java.util.ArrayList<NoticeItem>()
    /**
     * Saved videos; getMyVideoData swaps in a fresh list before reading and deleteVideoData
     * removes the first entry with a matching videoID.
     */
    var mArrVideoData = java.util.ArrayList<VideoData>()

    // 투두 정보 가져오기
    fun getTodoInfoData(context: Context, offset: Long, callback: BooleanLoadCallback) {
        // Resets the shared cursor before the first category read; loadNextCategoryTodos uses it
        // to pick the next category, so without the reset a second load could start at or past the
        // end and report completion at once.
        loadCount = 0

        try {
            UserSession.instance.let {
                val path = ArrayList<PathItem>()
                // Categories live under the signed-in user's auth document: auth/<uid>/category,
                // with collection names taken from AppConstants.
                path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
                path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY))

                // The success branch starts the per-category chain; the failure branch ends the
                // whole load with onErrorData and no completion call.
                FirestoreStore.instance.getStoreListData(path, object : FirestoreStore.ListListener {
                    override fun onFailGetData(error: java.lang.Exception) {
                        callback?.onErrorData()
                    }

                    override fun onSuccessGetData(dataList: java.util.ArrayList<Map<String, Any>>) {
                        // categoryDatas is replaced rather than appended to, so a reload drops
                        // categories that no longer exist on the server.
                        categoryDatas = ArrayList()
                        for (data in dataList) {
                            // TYPE and ID go through toString().toInt(), so a missing value throws
                            // inside the listener; ORDER is optional and the category keeps its
                            // default order when it is absent.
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
                        // The sequential to-do reads start only once every category is in
                        // categoryDatas, since the chain indexes into that list by loadCount.
                        loadNextCategoryTodos(context, offset, callback)
                    }
                })
            }
        } catch (e: Exception) {
            callback?.onErrorData()
        }
    }

    /**
     * Index of the next category to fetch in the getTodoInfoData chain; it is one counter for the
     * whole object, so it serves one such chain at a time.
     */
    var loadCount = 0

    // 카테고리별 투두 목록을 순서대로 하나씩 불러온다
    fun loadNextCategoryTodos(context: Context, offset: Long, callback: BooleanLoadCallback) {

        // Each category's read calls back into here after bumping loadCount, so categories are
        // fetched strictly one after another; with three categories this runs for 0, 1 and 2 and
        // takes the else branch at 3.
        if (loadCount < categoryDatas.size) {
            getTodoListLoadData(
                context,
                categoryDatas.get(loadCount),
                offset,
                callback
            )
        } else {
            // Sorting happens before completion so the caller sees categories in display order;
            // this chain reports false once every category has been attempted.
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
                    // A failed category is skipped rather than ending the load, so one unreadable
                    // category does not block the rest.
                    loadCount++
                    loadNextCategoryTodos(context, offset, callback)
                }

                override fun onSuccessGetData(dataList: java.util.ArrayList<Map<String, Any>>) {
                    val todoItemList = java.util.ArrayList<TodoItem>()
                    for (data in dataList) {
                        // Numbers are cast as Long because the store returns whole numbers that
                        // way; TYPE is required, and each other field is applied only when
                        // present.
                        val todoItem = TodoItem(
                            context,
                            (data.get(TodoItem.TYPE) as Long).toInt()
                        )
                        data.get(TodoItem.ID)?.let { todoItem.id = it as Long }
                        data.get(TodoItem.COMPLETE)?.let {
                            // COMPLETE holds an enum name as written by getTodoMap; valueOf throws
                            // on any other text.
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
                            // Starts from DAY, 0 and an empty value and then overwrites the type,
                            // so a repeat map must carry REPEAT_TYPE while duration and value may
                            // be missing.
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
                        // categoryID is not read from the document here; it comes from the
                        // category being loaded, which keeps it consistent with the path used when
                        // writing the item back.
                        todoItem.categoryID = category.categoryID
                        todoItemList.add(todoItem)
                    }
                    // The list is replaced, so to-dos deleted on the server disappear on reload.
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
            // Toggles the state: CHECK and DELETE both go back to null (unchecked), and null or
            // any other value becomes CHECK.
            when (todoItem.complete) {
                CompleteType.CHECK, CompleteType.DELETE -> {
                    todoItem.complete = null
                }
                else -> {
                    todoItem.complete = CompleteType.CHECK
                }
            }

            // The whole item is serialized after the toggle, so the written document carries the
            // new complete value, or no COMPLETE key when it became null.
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

    /**
     * Writes the item as getTodoMap serializes it; unlike putCheckedTodoItem it changes nothing on
     * the item and has no try/catch, so a null categoryName throws to the caller from getTodoMap.
     */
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
                // complete is cleared only after the server delete succeeds, so a failed delete
                // leaves the item's state as it was.
                todoItem.complete = null
                callback.onCompleteTransactionData(false)
            }
        })
    }

    /**
     * Mirrors the parsing in getTodoListLoadData and ItemLoadListener: the keys match, complete is
     * written as the enum name, and repeat becomes a nested map.
     */
    fun getTodoMap(todoItem: TodoItem): Map<String, Any?> {
        val data = java.util.HashMap<String, Any?>()
        data.put(TodoItem.ID, todoItem.id)
        // A null complete leaves the COMPLETE key out entirely rather than writing null.
        todoItem.complete?.let { data.put(TodoItem.COMPLETE, it.toString()) }
        data.put(TodoItem.CONTENT, todoItem.content)
        data.put(TodoItem.DELAY, todoItem.delay)
        data.put(TodoItem.DESCRIPTION, todoItem.description)
        data.put(TodoItem.GOAL_DATE, todoItem.goalDate)
        data.put(TodoItem.START_DATE, todoItem.startDate)
        data.put(TodoItem.OWNER, todoItem.owner)
        // categoryName must be set: the !! throws a NullPointerException before anything is
        // written.
        data.put(TodoItem.CATEGORY_NAME, todoItem.categoryName!!)
        val repeatData = java.util.HashMap<String, Any>()
        repeatData[TodoItem.REPEAT_TYPE] = todoItem.repeat.repeatType.toString()
        // Duration is widened to Long so it reads back through the readers' `as Long` casts; a
        // repeat every 2 weeks is stored as WEEK, 2L and its value string.
        repeatData[TodoItem.REPEAT_DURATION] = todoItem.repeat.repeatDuration.toLong()
        repeatData[TodoItem.REPEAT_VALUE] = todoItem.repeat.repeatValue

        data.put(TodoItem.REPEAT, repeatData)
        return data
    }

    //---------------------------------------------------------------------------------

    fun addOverlayCategoryData(category: TodoCategory, callback: BooleanLoadCallback) {
        // The path stops at the category collection with no document ID, unlike
        // updateCategoryData, so the document it lands in is decided by putStoreData.
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY))

        val data = HashMap<String, Any>()
        // All four category fields are written from the object as given, including its own
        // categoryType.
        data.put(TodoCategory.TYPE, category.categoryType)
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
        // TYPE is always written as VIEW_LIST, whatever category.categoryType holds.
        categoryMap[TodoCategory.TYPE] = TodoCategory.VIEW_LIST
        categoryMap[TodoCategory.ID] = category.categoryID
        categoryMap[TodoCategory.NAME] = category.categoryName
        categoryMap[TodoCategory.ORDER] = category.order

        val path = java.util.ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        // Targets the category's own document by categoryID.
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
        // Both sorts are stable, so the second groups by order and keeps ID order within equal
        // orders: (id 3, order 1), (id 1, order 1), (id 2, order 0) ends as 2, 1, 3.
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
        // The caller builds both path and data; this method only appends profile to partnerDatas
        // once the write succeeds, without checking for an existing entry.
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
        // First writes the caller's partner data, then renames the matching partner category on
        // the server and then locally.
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessPutData() {
                var partnerCategory: TodoCategory? = null
                // There is no break, so if several categories carry this partnerID the last one in
                // categoryDatas is the one renamed.
                for (i in categoryDatas.indices) {
                    if (categoryDatas[i].partnerID == profile.uid) {
                        partnerCategory = categoryDatas[i]
                    }
                }
                if (partnerCategory != null) {
                    val nameMap = HashMap<String, Any>()
                    // myNickname is cast to String, so a null nickname throws here inside the
                    // success callback.
                    nameMap[TodoCategory.NAME] = profile.myNickname as String
                    val categoryPath = ArrayList<PathItem>()
                    categoryPath.add(
                        PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid)
                    )
                    categoryPath.add(
                        PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, partnerCategory.categoryID.toString())
                    )
                    // Sends a map holding only NAME to the category document
                    // auth/<uid>/category/<categoryID>.
                    FirestoreStore.instance.putStoreData(categoryPath, nameMap, object : FirestoreStore.PutListener {
                        override fun onFailPutData(error: Exception) {
                            callback.onErrorData()
                        }

                        override fun onSuccessPutData() {
                            // The local name changes only after the server accepts the new one.
                            partnerCategory!!.categoryName = profile.myNickname as String
                            callback.onCompleteTransactionData(false)
                        }
                    })
                } else {
                    // Having no partner category is not an error: the caller still gets
                    // completion.
                    callback.onCompleteTransactionData(false)
                }
            }
        })
    }

    /**
     * Reads the user's auth document auth/<partnerUid> and hands its PUSH_TOKEN to callback; a
     * failed read calls nothing back, and a missing token fails the String cast.
     */
    fun getPartnerPushToken(partnerUid: String, callback: StringLoadCallback) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, partnerUid))
        FirestoreStore.instance.getStoreData(path, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(pointData: Map<String, Any>) {
                val pushToken = pointData[UserProfile.PUSH_TOKEN] as String
                callback.onCompleteTransactionData(pushToken)
            }

            override fun onFailGetData(error: Exception?) {}
        })
    }

    // 파트너에게 투두 완료 푸시를 보낸다
    fun sendPartnerCompleteTodoPush(context: Context, partnerUid: String, name: String?) {
        // Same token lookup as getPartnerPushToken, written inline, followed by a push of type
        // TYPE_PARTNER_COMPLETE_TODO; nothing is sent when the session has no FCM key or the read
        // fails.
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, partnerUid))
        FirestoreStore.instance.getStoreData(path, object : FirestoreStore.DocumentListener {
            override fun onSuccessGetData(pointData: Map<String, Any>) {
                val pushToken = pointData[UserProfile.PUSH_TOKEN] as String
                val pushSender = PushSender()
                // Falls back to the localized partner label when no name is given.
                val senderName = name ?: context.getString(R.string.profile_my_partner)
                val json = JsonObject()
                json.addProperty("type", AppConstants.TYPE_PARTNER_COMPLETE_TODO)
                json.addProperty("name", senderName)
                val fcmKey = UserSession.instance.fcmKey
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
        // Order of steps: save the purchase record, lower the cached point, write the new total to
        // the user document, refresh the session, then toast and report. Each step starts only
        // from the previous step's success.
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
                callback.onErrorData()
                CustomToast.showToastMessage(context, context.getString(R.string.networtk_error_msg))
            }

            override fun onSuccessPutData() {
                val authUserData = UserSession.instance.authUserData
                // The cached total is lowered before the server write so the map below carries the
                // new value; 1200 points and a cost of 300 store 1200 - 300 = 900.
                authUserData.point = authUserData.point - point
                val pointMap = HashMap<String, Any>()
                pointMap[UserProfile.POINT] = UserSession.instance.authUserData.point
                UserSession.instance.updateDefaultUserData(pointMap, object : FirestoreStore.PutListener {
                    override fun onFailPutData(error: Exception) {
                        // On this failure only a log line is written: the callback receives
                        // nothing further and the cached point stays lowered.
                        Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + error.message)
                    }

                    override fun onSuccessPutData() {
                        // Reloads the session from the server so the cached user data matches what
                        // was written.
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
        // Reads the product document at path and compares its REMAIN_COUNT with the requested
        // entry.count.
        FirestoreStore.instance.getStoreData(path, object : FirestoreStore.DocumentListener {
            override fun onFailGetData(error: Exception?) {
                callback.onErrorData()
            }

            override fun onSuccessGetData(data: Map<String, Any>) {
                val remainCount = (data[Product.REMAIN_COUNT] as Long).toInt()
                // Equal counts pass: 3 left and 3 requested succeeds, while 2 left and 3 requested
                // reports out of stock.
                if (remainCount >= entry.count) {
                    // Caches the fetched remainder on the entry; reduceStockProduct subtracts
                    // entry.count from this value, so checkStockProduct has to run first for that
                    // write to start from the stock just read.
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
        // Writes the caller's data to auth/<uid>/<COLLECTION_GAMORA_NOTI>/<noti id>.
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTI, noti.id.toString()))
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // check is set only on success. Failures are ignored, so the flag stays false.
                noti.check = true
            }

            override fun onFailPutData(error: Exception) {
            }
        })
    }

    /**
     * Deletes auth/<uid>/<COLLECTION_GAMORA_NOTI>/<notiId>, then removes the first local notice
     * with that id.
     */
    fun deleteNotiData(notiId: Long, callback: BooleanLoadCallback) {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTI, notiId.toString()))
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(error: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                for (i in mArrNotiDatas.indices) {
                    if (mArrNotiDatas[i].id == notiId) {
                        // break stops after the first match, which also keeps the loop from
                        // running on over indices shifted by removeAt.
                        mArrNotiDatas.removeAt(i)
                        break
                    }
                }
                callback.onCompleteTransactionData(false)
            }
        })
    }

    /**
     * The caller supplies the path; removeMyVideo builds it from the user's document and the video
     * ID.
     */
    fun deleteVideoData(videoId: String, path: ArrayList<PathItem>, callback: BooleanLoadCallback) {
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(error: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                for (i in mArrVideoData.indices) {
                    if (mArrVideoData[i].videoID == videoId) {
                        // Only the first entry with this videoID is removed.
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
        // Both outcomes are ignored, so callers learn nothing about whether the write landed.
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(error: Exception) {
            }

            override fun onSuccessPutData() {
            }
        })
    }

    // 결과를 기다리지 않는 삭제
    fun deleteStoreDataWithoutResult(path: ArrayList<PathItem>) {
        // Delete counterpart of putStoreDataWithoutResult; both outcomes are dropped.
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(error: Exception) {
            }

            override fun onSuccessDeleteData() {
            }
        })
    }

    //---------------------------------------------------------------------------------


    class BannerOrderComparator<T> : kotlin.Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues((o1 as TodoRecord).order, (o2 as TodoRecord).order)
    }

    class BannerListCallback(private val callback: TodoLoadCallback) : FirestoreStore.ListListener {
        private fun isOutOfPeriod(today: Long, item: TodoRecord): Boolean {
            // Out of period means starting after today or ending before it; with start 100 and end
            // 200, today 150 keeps the banner and today 250 drops it. Both dates must be set, as
            // the !! throws otherwise.
            return item.startDate!! > today || item.endDate!! < today
        }

        override fun onFailGetData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            val list = ArrayList<TodoRecord>()
            for(item in data) {
                // BANNER_URL, TYPE and BANNER_ID are required casts, and TYPE must be a BannerType
                // name.
                val bannerUrl = item[TodoRecord.BANNER_URL] as String
                val type = BannerType.valueOf((item[TodoRecord.TYPE] as String))
                val bannerId = item[TodoRecord.BANNER_ID] as Long
                val record = TodoRecord(
                    bannerUrl = bannerUrl,
                    type = type,
                    bannerId = bannerId,
                )
                // The remaining fields are optional and each is set only when present.
                if(item[TodoRecord.GOTO_URL] != null) record.gotoUrl = item[TodoRecord.GOTO_URL] as String
                if(item[TodoRecord.EVENT_ID] != null) record.eventID = item[TodoRecord.EVENT_ID] as Long
                if(item[TodoRecord.EVENT_URL] != null) record.eventUrl = item[TodoRecord.EVENT_URL] as String
                if(item[TodoRecord.EVENT_BUTTON] != null) record.eventButton = item[TodoRecord.EVENT_BUTTON] as String
                if(item[TodoRecord.START_DATE] != null) record.startDate = item[TodoRecord.START_DATE] as Long
                if(item[TodoRecord.END_DATE] != null) record.endDate = item[TodoRecord.END_DATE] as Long
                if(item[TodoRecord.ORDER] != null) record.order = (item[TodoRecord.ORDER] as Long).toInt()
                list.add(record)
            }
            // Holds Calendar.getInstance().timeInMillis, the current instant in milliseconds,
            // which each banner's startDate and endDate are compared against.
            val startOfDay = Calendar.getInstance().timeInMillis
            list.removeIf { isOutOfPeriod(startOfDay, it) }
            // Sorting is skipped for zero or one item, where it could change nothing.
            if(list.size > 1) list.sortWith(BannerOrderComparator())
            callback.onCompleteTransactionData(list)
        }
    }

    /**
     * Runs after the original day's complete record is saved by the postpone overload of
     * doSaveTodo, and then saves the moved to-do through saveTodoData.
     */
    class SavePostponeCallback(private val todo: TodoItem?, private val completeData: CompleteData, private val key: Long, private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
        override fun onFailPutData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessPutData() {
            if(todo != null) {
                // delay is the day count between the postponed date and the original goal date as
                // getCountOfDays reports it; both are storeDate numbers parsed back into
                // calendars.
                todo.delay = TodoHelper.getCountOfDays(TodoHelper.convertStringToCalendar(completeData.anotherDate.toString()),TodoHelper.convertStringToCalendar(todo.goalDate.toString()))
                // anotherDate must be set on completeData for a postpone; the !! throws otherwise.
                todo.anotherDate = completeData.anotherDate!!
                // key is the room ID, so the postponed copy lands in that room's postpone
                // collection.
                TodoDataManager.saveTodoData(key, todo, callback)
            } else {
                callback.onCompleteTransactionData(false)
            }
        }
    }

    /**
     * Sends a push of the reply type to the first user the query returned; with no token or no FCM
     * key nothing is sent.
     */
    class PushNotifyCallback(private val type: ReplyType) : FirestoreStore.ListListener {
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            val user = data[0]
            val pushToken = user[UserProfile.PUSH_TOKEN]
            (pushToken as String?)?.let { token ->
                val sender = PushSender()
                val params = JsonObject()
                params.addProperty("noti", type.toString())
                val key = UserSession.instance.fcmKey

                key?.let {
                    sender.sendPushMsg(sender, it, token, params)
                }
            }
        }

        override fun onFailGetData(e: Exception) {
        }
    }

    /**
     * Adapts a put result to BooleanLoadCallback; success reports false, as the other completions
     * in this object that use it do.
     */
    class SaveCompleteCallback(private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
        override fun onFailPutData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessPutData() {
            callback.onCompleteTransactionData(false)
        }
    }

    /**
     * Second step of savePoint: the existence check on the day's point record decides between
     * granting and refusing.
     */
    class PointSaveCheckCallback(private val source: PointSource, private val context: Context, private val callback: BooleanLoadCallback, private val pathItemList: ArrayList<PathItem>,
                                 private val update: HashMap<String, Any>, private val point: Int) : FirestoreStore.DocumentListener {
        override fun onFailGetData(e: Exception?) {
            e?.let {
                // Only a failure whose message is exactly "No Such Document" leads to the grant;
                // any other failure calls nothing back.
                if(it.message == "No Such Document") {
                    FirestoreStore.instance.putStoreData(pathItemList, update, PointGrantCallback(point, context, callback))
                }
            }
        }

        override fun onSuccessGetData(pointData: Map<String, Any>) {
            // The record already exists: the source picks the toast, REPORT shows none, and every
            // source ends in onErrorData.
            if(source == PointSource.AD_POINT) {
                val message = context.getString(R.string.point_save_reward_ad_already_msg)
                CustomToast.showToastMessage(context, message)
            } else if(source == PointSource.EVENT) {
                val message = context.getString(R.string.point_save_already_event_msg)
                CustomToast.showToastMessage(context, message)
            } else if(source != PointSource.REPORT) {
                val message = context.getString(R.string.point_save_already_msg)
                CustomToast.showToastMessage(context, message)
            }
            callback.onErrorData()
        }

        /**
         * Runs after the point record is written: raises the cached total, writes it to the user
         * document, then refreshes the session.
         */
        class PointGrantCallback(private val point: Int, private val context: Context, private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                callback.onErrorData()
                val message = context.getString(R.string.networtk_error_msg)
                CustomToast.showToastMessage(context, message)
            }

            override fun onSuccessPutData() {
                val user = UserSession.instance.authUserData
                // With 150 cached and a grant of 20 the total becomes 170, which is the value
                // written next.
                user.point += point
                val update = HashMap<String, Any>()
                update[UserProfile.POINT] = UserSession.instance.authUserData.point
                UserSession.instance.updateDefaultUserData(update, PointSessionCallback(context, callback))
            }

            class PointSessionCallback(private val context: Context, private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
                override fun onFailPutData(e: Exception) {
                    // On failure the session is reloaded from the server and the callback gets onErrorData.
                    Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)
                    UserSession.instance.doSessionUpdate(context, UserSession.instance.authUserData.uid, object : ThanosAuthManager.OnSessionUpdateResultListener {
                        override fun onFailSession(failMessage: String) {
                            callback.onErrorData()
                        }

                        override fun onSuccessSessionUpdate() {
                            callback.onErrorData()
                        }
                    })
                }

                /**
                 * The session is reloaded only after the user document holds the new total, so the
                 * reload reads the granted amount.
                 */
                override fun onSuccessPutData() {
                    UserSession.instance.doSessionUpdate(context, UserSession.instance.authUserData.uid, PointSessionUpdateCallback(context, callback))
                }

                class PointSessionUpdateCallback(private val context: Context, private val callback: BooleanLoadCallback) : ThanosAuthManager.OnSessionUpdateResultListener {
                    override fun onFailSession(failMessage: String) {
                        callback.onErrorData()
                    }

                    /**
                     * The success toast and completion come last, after the session matches the
                     * server.
                     */
                    override fun onSuccessSessionUpdate() {
                        val message = context.getString(R.string.point_save_msg)
                        CustomToast.showToastMessage(context, message)
                        callback.onCompleteTransactionData(false)
                    }
                }
            }
        }
    }

    /**
     * One step of savePartnerPoint's walk over partnerDatas: an absent record is created and the
     * partner credited, while an existing record skips this partner.
     */
    class AddPartnerTodoCallback(private val pathItemList: ArrayList<PathItem>, private val update: HashMap<String, Any>, private val index: Int,
                                 private val context: Context, private val source: PointSource, private val point: Int) : FirestoreStore.DocumentListener {
        override fun onFailGetData(e: Exception?) {
            if(e != null) {
                // Same exact message test as PointSaveCheckCallback; any other failure ends the
                // walk without a callback.
                if(e.message == "No Such Document") {
                    FirestoreStore.instance.putStoreData(pathItemList, update,
                        PartnerTodoPutCallback(index, context, source, point)
                    )
                }
            }
        }

        override fun onSuccessGetData(pointData: Map<String, Any>) {
            // The partner was already credited today for this source by this user, so the walk
            // moves to the next index.
            savePartnerPoint(context, source, point, index + 1)
        }

        class PartnerTodoPutCallback(private val index: Int, private val context: Context, private val source: PointSource, private val point: Int) : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                val message = context.getString(R.string.networtk_error_msg)
                CustomToast.showToastMessage(context, message)
            }

            override fun onSuccessPutData() {
                val pathItemList = ArrayList<PathItem>()
                // Reads the partner's auth document again to get the current point and push token
                // just before crediting.
                pathItemList.add(PathItem(AppConstants.COLLECTION_AUTH, partnerDatas[index].uid))
                FirestoreStore.instance.getDocumentStoreData(
                    pathItemList, PartnerPointFetchCallback(pathItemList, context, index, source, point)
                )
            }

            class PartnerPointFetchCallback(private val pathItemList: ArrayList<PathItem>, private val context: Context, private val index: Int, private val source: PointSource, private val point: Int) : FirestoreStore.DocumentListener {
                override fun onSuccessGetData(pointData: Map<String, Any>) {
                    // POINT and PUSH_TOKEN are required casts; the credit is a fixed 10 added to
                    // the stored value, so 40 becomes 50, whatever the point argument carried
                    // along the chain.
                    val curPoint = (pointData[UserProfile.POINT] as Long)
                    val token = pointData[UserProfile.PUSH_TOKEN] as String
                    val update = HashMap<String, Any>()
                    update[UserProfile.POINT] = curPoint + 10
                    FirestoreStore.instance.putStoreData(pathItemList, update, PartnerPointSaveCallback(token, context, index, source, point,))
                }

                override fun onFailGetData(e: Exception?) {
                }

                class PartnerPointSaveCallback(private val token: String, private val context: Context, private val index: Int, private val source: PointSource, private val point: Int) : FirestoreStore.PutListener {
                    override fun onFailPutData(e: Exception) {
                        val message = context.getString(R.string.networtk_error_msg)
                        CustomToast.showToastMessage(context, message)
                    }

                    override fun onSuccessPutData() {
                        // The push is skipped for an empty token, but the walk continues either
                        // way.
                        if(token.isNotEmpty())
                            sendComptetTodoToPartner(context, token, UserSession.instance.authUserData.nickName)
                        // Stops after the last index; savePartnerPoint also returns on an index
                        // past the end.
                        if(index != partnerDatas.size - 1)
                            savePartnerPoint(context, source, point, index+1)
                    }
                }
            }
        }
    }

    /**
     * Deletes every postpone record returned for a to-do; the document ID is rebuilt from
     * GOAL_DATE, CATEGORY_ID and ID, the same shape saveTodoData builds through recordId.
     */
    class DeleteTodoPostponeCallback(private val roomId: Long) : FirestoreStore.ListListener {
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            for(item in data) {
                val date = item[TodoItem.GOAL_DATE].toString()
                val categoryId = item[TodoItem.CATEGORY_ID].toString()
                val todoId = item[TodoItem.ID].toString()
                val pathItemList = ArrayList<PathItem>()
                pathItemList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomId.toString()))
                // Goal date D, category 3 and to-do 17 give "D_3_17".
                val docId = date + "_" + categoryId + "_" + todoId
                pathItemList.add(PathItem(AppConstants.COLLECTION_GAMORA_POSTPONE, docId))
                FirestoreStore.instance.deleteStoreData(pathItemList, EmptyDeleteCallback())
            }
        }

        override fun onFailGetData(e: Exception) {
        }
    }

    /**
     * Runs after the to-do document is deleted: removes the local copy and clears its postpone
     * records.
     */
    class RemoveTodoCallback(private val categoryId: Int, private val todoId: Long, private val key: Long, private val callback: BooleanLoadCallback) : FirestoreStore.DeleteListener {
        override fun onFailGetData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessDeleteData() {
            for(categories in categoryDatas) {
                if(categories.categoryID == categoryId) {
                    categories.let {
                        // The break right after remove keeps the loop from using the list iterator
                        // after a structural change, which could throw
                        // ConcurrentModificationException.
                        for(todo in it.todoList) {
                            if(todo.id == todoId) {
                                doRemovePostpone(key, todo.id!!)
                                it.todoList.remove(todo)
                                break
                            }
                        }
                    }
                }
            }
            // Completion is reported whether or not a local match was found.
            callback.onCompleteTransactionData(false)
        }
    }

    /**
     * Ignores both outcomes; used for postpone deletions whose result is not reported.
     */
    class EmptyDeleteCallback : FirestoreStore.DeleteListener {
        override fun onFailGetData(e: Exception) {
        }

        override fun onSuccessDeleteData() {
        }
    }

    /**
     * Ascending categoryID; applied first in refreshSort.
     */
    class CategoryIdComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            (o1 as TodoCategory).categoryID,
            (o2 as TodoCategory).categoryID,)
    }

    /**
     * Ascending order; applied second, so it decides the final order.
     */
    class CategoryOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            (o1 as TodoCategory).order,
            (o2 as TodoCategory).order,)
    }

    //---------------------------------------------------------------------------------


    fun getTodoData(context: Context, callback: TransactionDataCallback) {
        // Without roomInfo nothing is loaded and callback gets no call at all.
        if (UserSession.instance.authUserData.roomInfo != null) {
            // TODO:: 매번 로딩 시 방의 데이터 갱신 체크 할지 고민
            val selectRoomIdx =
                SharedPrefs.getIntValuePref(
                    context,
                    SharedPrefs.sharedFileName,
                    AppConstants.SHARED_KEY_HOME_ROOM_IDX,
                    0
                )
            // The saved home-room index is used only when it is in range; otherwise the first room
            // loads, so index 2 with two rooms falls back to index 0.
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

    /**
     * Categories are loaded first only when the session's live category list is null or empty;
     * otherwise the room's to-dos are read straight away.
     */
    fun loadCategoryDatas(context: Context, key: Long, callback: TransactionDataCallback) {
        if (UserSession.instance.liveRoomCategories.value.isNullOrEmpty()) {
            // The anonymous BooleanLoadCallback selects the other loadCategoryDatas overload,
            // which fills categoryDatas and reports true on completion.
            loadCategoryDatas(context, key, object : BooleanLoadCallback {
                override fun onStartTransactionData() {}
                override fun onErrorData() {
                    callback.onErrorData()
                }
                override fun onCompleteTransactionData(isSuccess: Boolean) {
                if (isSuccess) {
                    // 데이터를 로딩, 할 일 로딩
                    loadRoomItems(key, ItemLoadListener(context, callback))
                } else {
                    // TODO:: 에러 발생 처리
                }

            }})
        } else {
            loadRoomItems(key, ItemLoadListener(context, callback))
        }
    }

    // 방의 할 일 가져오기
    private fun loadRoomItems(roomKey: Long, listener: FirestoreStore.ListListener) {
        FirestoreStore.instance.getAllListData(
            AppConstants.COLLECTION_GAMORA_ROOM +
                    "/" + roomKey +
                    "/" + AppConstants.COLLECTION_GAMORA_TODO, listener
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
                // TYPE is required; every other field is applied only when present.
                val item = TodoItem(
                    context, (todoData[TodoItem.TYPE] as Long).toInt()
                )
                todoData[TodoItem.ID]?.let{item.id = it as Long}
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
                    val repeat = RepeatInfo(RepeatType.DAY, 0,"")
                    // REPEAT_TYPE must be a RepeatType name; duration and value keep the
                    // constructor's defaults when missing.
                    repeat.repeatType = RepeatType.valueOf(repeatMap[TodoItem.REPEAT_TYPE].toString())
                    repeatMap[TodoItem.REPEAT_DURATION]?.let{repeat.repeatDuration = (it as Long).toInt()}
                    repeatMap[TodoItem.REPEAT_VALUE]?.let{repeat.repeatValue = it as String}
                    item.repeat = repeat
                }
                newData.add(item)
            }
            callback.onCompleteTransactionData(newData)
        }
    }

    /**
     * Same room choice as getTodoData, run after a session refresh so roomInfo is current.
     */
    class RoomLoadListener(
        private val context: Context,
        private val callback: TransactionDataCallback,
    ) : ThanosAuthManager.OnSessionUpdateResultListener {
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
            callback.onErrorData()
        }
    }

    //---------------------------------------------------------------------------------
    // 방(ROOM) 단위 데이터: 카테고리, 할 일, 완료/미루기 기록

    var mCurrentRoomData: RoomInfo? = null
    /**
     * Admin tips from loadTipDatas, replaced whole on each successful load.
     */
    var mArrTipsDatas = java.util.ArrayList<TipData>()
    var mArrCartData: java.util.ArrayList<CartEntry>? = null
    var needToLoadCategory = true

    /**
     * The day the goal dates of categoryDatas were last worked out for; null makes the next
     * getTodoDatas work them out again.
     */
    var goalDate: Calendar? = null

    // 관리자 팁 목록: share/{국가}/tips (홈과 관리자 팁 화면이 mArrTipsDatas를 읽는다)
    fun loadTipDatas(onLoaded: () -> Unit = {}) {
        // Tips are kept per country under share/<country>, using the device locale's country code.
        val path = arrayListOf(PathItem(AppConstants.COLLECTION_GAMORA_SHARE, java.util.Locale.getDefault().country))
        FirestoreStore.instance.getCollectionStoreDatas(path, AppConstants.COLLECTION_GAMORA_TIPS, object : FirestoreStore.ListListener {
            override fun onFailGetData(e: Exception) {}
            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                // image and pageCnt are required, and pageCnt accepts any Number. onLoaded runs
                // only after a successful read, never on failure.
                mArrTipsDatas = data.mapTo(java.util.ArrayList()) { TipData().apply {
                    image = it["image"] as String; pageCnt = (it["pageCnt"] as Number).toInt(); blogUrl = it["blogUrl"] as String? } }
                onLoaded()
            }
        })
    }

    /**
     * The categoryDatas property already gives the JVM a getter named getCategoryDatas, so this
     * function is renamed for Java to avoid a signature clash; Java callers use
     * categoryDataList().
     */
    @JvmName("categoryDataList")
    fun getCategoryDatas(): ArrayList<TodoCategory> = categoryDatas

    /**
     * Same clash with the partnerDatas property getter; Java sees partnerDataList().
     */
    @JvmName("partnerDataList")
    fun getPartnerDatas(): java.util.ArrayList<UserProfile> = partnerDatas

    /**
     * Base path for all room-level data, room/<roomId>; callers append a category, complete,
     * postpone or to-do segment.
     */
    private fun roomPath(roomId: Long): ArrayList<PathItem> {
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomId.toString()))
        return path
    }

    // 기록 문서 ID: 날짜_카테고리_할일
    private fun recordId(date: Long, categoryId: Int, todoId: Long): String {
        // Key shared by complete and postpone records, so a to-do has at most one of each per day
        // and category.
        return date.toString() + "_" + categoryId + "_" + todoId
    }

    /**
     * Calendar days are turned into the numeric form stored in GOAL_DATE and ANOTHER_DATE, so
     * queries and IDs built from calendars match the stored values.
     */
    private fun storeDate(cal: Calendar): Long = TodoHelper.convertDateToStoreData(cal.timeInMillis).toLong()

    // 방의 카테고리와 카테고리별 할 일을 불러온다
    fun loadCategoryDatas(context: Context, roomId: Long, callback: BooleanLoadCallback) {
        // Start is signalled before the read; the chain then ends in onErrorData or in
        // onCompleteTransactionData(true).
        callback.onStartTransactionData()
        FirestoreStore.instance.getCollectionStoreDatas(roomPath(roomId), AppConstants.COLLECTION_GAMORA_CATEGORY, object : FirestoreStore.ListListener {
            override fun onFailGetData(exception: Exception) {
                // An empty collection also ends here: the room has no categories.
                categoryDatas = ArrayList()
                callback.onErrorData()
            }

            override fun onSuccessGetData(list: ArrayList<Map<String, Any>>) {
                val categories = ArrayList<TodoCategory>()
                for (data in list) {
                    // TYPE and ID are required; name, order and partnerID are optional.
                    val category = TodoCategory(context, data[TodoCategory.TYPE].toString().toInt())
                    category.categoryID = data[TodoCategory.ID].toString().toInt()
                    data[TodoCategory.NAME]?.let { category.categoryName = it.toString() }
                    data[TodoCategory.ORDER]?.let { category.order = it.toString().toInt() }
                    data[TodoCategory.PARTNER_ID]?.let { category.partnerID = it.toString() }
                    categories.add(category)
                }
                // Categories go into a local list first; categoryDatas is swapped only after every
                // category's to-dos have loaded.
                loadCategoryTodos(context, roomId, categories, 0, callback)
            }
        })
    }

    /**
     * Loads to-dos for categories[index], then recurses with index + 1; three categories take
     * reads at 0, 1 and 2, and the call at 3 publishes the result.
     */
    private fun loadCategoryTodos(context: Context, roomId: Long, categories: ArrayList<TodoCategory>, index: Int, callback: BooleanLoadCallback) {
        if (index >= categories.size) {
            // Publishing, sorting and goal-date computation happen together, so categoryDatas is
            // never seen half-loaded or unsorted from this load.
            categoryDatas = categories
            refreshSort()
            // Recomputes each to-do's next goal date from today and stamps goalDate, so
            // getTodoDatas does not redo it.
            setGoalDate(null)
            callback.onCompleteTransactionData(true)
            return
        }
        val category = categories[index]
        val path = roomPath(roomId)
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, category.categoryID.toString()))
        // ScheduleListCallback parses the category's to-do collection and answers through this
        // TransactionDataCallback.
        FirestoreStore.instance.getCollectionStoreDatas(path, AppConstants.COLLECTION_GAMORA_TODO, ScheduleListCallback(context, object : TransactionDataCallback {
            override fun onStartTransactionData() {}

            override fun onCompleteTransactionData(arrDatas: ArrayList<TodoItem>) {
                for (todo in arrDatas) {
                    // Each to-do takes the ID of the category it was read from.
                    todo.categoryID = category.categoryID
                }
                category.todoList = arrDatas
                loadCategoryTodos(context, roomId, categories, index + 1, callback)
            }

            // A category without to-dos comes back as a failed (empty) read.
            override fun onErrorData() {
                loadCategoryTodos(context, roomId, categories, index + 1, callback)
            }
        }))
    }

    // 알람용: 현재 방의 오늘 할 일을 불러온다
    fun getTodayTodoList(context: Context, callback: BooleanLoadCallback) {
        val roomInfo = TodoHelper.getRoomInfo(context)
        if (roomInfo == null) {
            callback.onErrorData()
            return
        }
        loadCategoryDatas(context, roomInfo.roomID, callback)
    }

    /**
     * The given list itself becomes categoryDatas and is sorted in place, so the caller's
     * reference sees the new order.
     */
    fun initCategoryDatas(list: ArrayList<TodoCategory>) {
        categoryDatas = list
        refreshSort()
    }

    // 카테고리 ID 순으로 정렬한 뒤 순서(order) 기준으로 다시 정렬한다
    fun refreshSort() {
        categoryDatas.sortWith(CategoryIdComparator())
        categoryDatas.sortWith(CategoryOrderComparator())
    }

    /**
     * Linear search; null when no category has the ID.
     */
    fun getCategoryData(categoryId: Int): TodoCategory? {
        return categoryDatas.find { it.categoryID == categoryId }
    }

    fun getCategoryDatasExceptPartner(): ArrayList<TodoCategory> {
        val list = ArrayList<TodoCategory>()
        for (category in categoryDatas) {
            // Partner categories are left out by categoryType; the returned list is new but holds
            // the same category objects.
            if (category.categoryType != AppConstants.CATEGORY_TYPE_PARTNER) list.add(category)
        }
        return list
    }

    fun getMaxCategoryID(): Int {
        // Highest loaded categoryID, or 0 when no categories are loaded.
        return categoryDatas.maxOfOrNull { it.categoryID } ?: 0
    }

    /**
     * Writes room/<roomId>/category/<categoryID> with the four fields; categoryDatas is not
     * touched here.
     */
    fun addCategory(roomId: Long, category: TodoCategory, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = roomPath(roomId)
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, category.categoryID.toString()))
        val data = HashMap<String, Any>()
        data[TodoCategory.ID] = category.categoryID
        data[TodoCategory.NAME] = category.categoryName
        data[TodoCategory.TYPE] = category.categoryType
        data[TodoCategory.ORDER] = category.order
        FirestoreStore.instance.putStoreData(path, data, object : FirestoreStore.PutListener {
            override fun onFailPutData(exception: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessPutData() {
                // the caller's list (the settings screen's rows) is categoryDatas itself: it inserts the row
                callback.onCompleteTransactionData(true)
            }
        })
    }

    fun getTodoDatas(categoryId: Int, todoId: Long): TodoItem? {
        // Null when either the category or the to-do is not loaded.
        return getCategoryData(categoryId)?.todoList?.find { it.id == todoId }
    }

    /**
     * Copies of the categories, each holding copies of the to-dos that fall on cal; a copy's
     * goalDate is that day.
     */
    fun getTodoDatas(cal: Calendar): ArrayList<TodoCategory> {
        // Goal dates are worked out lazily, once after each reset of goalDate.
        if (goalDate == null) setGoalDate(null)
        val result = ArrayList<TodoCategory>()
        for (category in categoryDatas) {
            val copy = TodoHelper.copyCategoryData(category)
            for (todo in category.todoList) {
                // Only to-dos whose repeat rule lands on cal are copied; categories with none are
                // still returned.
                if (isTodoDate(todo, cal)) {
                    val item = TodoHelper.copyTodoData(todo)
                    // The copy's goalDate is cal's day, not the next occurrence, so records keyed
                    // by goalDate from this view use that day.
                    item.goalDate = storeDate(cal)
                    copy.todoList.add(item)
                }
            }
            result.add(copy)
        }
        return result
    }

    // 각 할 일의 다음 수행 날짜(오늘 이후 첫 반복일)를 정한다
    fun setGoalDate(callback: BooleanLoadCallback?) {
        // today includes the current time; getNextDate reduces it to a day through storeDate.
        val today = Calendar.getInstance()
        for (category in categoryDatas) {
            for (todo in category.todoList) {
                // Each stored goalDate becomes the next day on or after today that the rule lands
                // on.
                todo.goalDate = getNextDate(todo, today)
            }
        }
        goalDate = today
        callback?.onCompleteTransactionData(true)
    }

    /**
     * First day on or after from (and not before the start date) on which the to-do falls; a
     * to-do with no such day keeps its goalDate.
     */
    private fun getNextDate(todo: TodoItem, from: Calendar): Long {
        // A one-off to-do's goal date is its start date, even when that day has passed.
        if (todo.repeat.repeatType == RepeatType.ONCE) return todo.startDate
        val cal = TodoHelper.convertStringToCalendar(storeDate(from).toString())
        val start = TodoHelper.convertStringToCalendar(todo.startDate.toString())
        // The search starts at the later of today and the start date.
        if (cal.before(start)) cal.timeInMillis = start.timeInMillis
        // One whole cycle of the longest kind (years) plus a month is enough to meet every rule.
        for (i in 0..(366 * Math.max(todo.repeat.repeatDuration, 1) + 31)) {
            // For DAY every 3 from start S searched from S+4, S+4 and S+5 fail and S+6 matches.
            // The range 0..366*d+31 checks 366*d+32 days, 764 for d = 2.
            if (isTodoDate(todo, cal)) return storeDate(cal)
            cal.add(Calendar.DATE, 1)
        }
        return todo.goalDate
    }

    /**
     * Whether the to-do falls on day by its start date and repeat: every n days; on the listed
     * week days of every n-th week; on a day ("15"), the last day ("end") or a week and week day
     * ("1/SAT") of every n-th month; on a month/day or month/week/day of every n-th year; once on
     * the start date.
     */
    private fun isTodoDate(todo: TodoItem, day: Calendar): Boolean {
        val date = storeDate(day)
        // Days before the start date never match, whatever the rule.
        if (date < todo.startDate) return false
        val start = TodoHelper.convertStringToCalendar(todo.startDate.toString())
        val cal = TodoHelper.convertStringToCalendar(date.toString())
        val repeat = todo.repeat
        // A duration of 0 is treated as 1, which also keeps the % below from dividing by zero.
        val duration = Math.max(repeat.repeatDuration, 1)
        // repeatValue is split on "/": week days for WEEK, a day, "end" or week and day for MONTH,
        // and a month followed by those for YEAR.
        val values = repeat.repeatValue.split("/")
        when (repeat.repeatType) {
            RepeatType.ONCE -> return date == todo.startDate
            // Matches when the day count from the start is a multiple of the duration; with
            // duration 3, S+3 and S+6 match and S+4 does not. The test is == 0, so it holds
            // whichever sign getCountOfDays returns.
            RepeatType.DAY -> return TodoHelper.getCountOfDays(cal, start) % duration == 0
            RepeatType.WEEK -> {
                // The day's week day must be listed, in the form convertDayofWeekToData returns.
                if (!values.contains(TodoHelper.convertDayofWeekToData(cal.get(Calendar.DAY_OF_WEEK)))) return false
                val weekOfStart = start.clone() as Calendar
                // Moves each date back to the Sunday of its week, since Calendar.SUNDAY is 1 and
                // DAY_OF_WEEK runs 1 to 7; a Wednesday (4) moves back 3 days.
                weekOfStart.add(Calendar.DATE, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK))
                val weekOfDay = cal.clone() as Calendar
                weekOfDay.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK))
                // Whole weeks between those Sundays must be a multiple of the duration: with
                // duration 2, 14 days give 2 and match, while 7 days give 1 and do not.
                return (TodoHelper.getCountOfDays(weekOfDay, weekOfStart) / 7) % duration == 0
            }
            RepeatType.MONTH -> {
                // Calendar months between start and day: a start in November (MONTH 10) and a day
                // in February (1) of the next year give 12 + 1 - 10 = 3, which passes durations 1
                // and 3.
                val months = (cal.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + cal.get(Calendar.MONTH) - start.get(Calendar.MONTH)
                if (months % duration != 0) return false
                return isMonthDay(cal, values)
            }
            RepeatType.YEAR -> {
                // Whole years between start and day must divide by the duration.
                if ((cal.get(Calendar.YEAR) - start.get(Calendar.YEAR)) % duration != 0) return false
                // YEAR values start with the 0-based month.
                if (values[0].toInt() != cal.get(Calendar.MONTH)) return false
                // "11/25" matches the 25th of December, month 11 in 0-based terms.
                return isMonthDay(cal, values.subList(1, values.size))
            }
            else -> return false
        }
    }

    // 월 반복 값("15", "end", "주/요일")이 해당 날짜인지 확인한다
    private fun isMonthDay(cal: Calendar, values: List<String>): Boolean {
        // Two values mean week of month and week day: the matching date in this month is found and
        // compared with the day, week day included.
        if (values.size == 2) {
            val found = TodoHelper.findDateByWeekofMonthAndDayofWeek(cal.clone() as Calendar, values[0].toInt(), values[1])
            return TodoHelper.isSameDay(found, cal) && TodoHelper.convertDayofWeekToData(cal.get(Calendar.DAY_OF_WEEK)) == values[1]
        }
        // "end" matches the month's actual last day, such as the 28th or 29th in February.
        if (values[0] == "end") return cal.get(Calendar.DAY_OF_MONTH) == cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        // A plain number matches only that day of the month, so "31" matches nothing in a 30-day
        // month.
        return cal.get(Calendar.DAY_OF_MONTH) == values[0].toInt()
    }

    // 하루의 완료 기록
    fun getCompleteDate(roomId: Long, cal: Calendar, callback: ItemsLoadCallback) {
        callback.onStartTransactionData()
        val conditions = ArrayList<ConditionItem>()
        // Queries room/<roomId>/complete for records whose GOAL_DATE equals the day's stored form.
        conditions.add(ConditionItem(TodoItem.GOAL_DATE, storeDate(cal), ConditionType.EQUAL))
        FirestoreStore.instance.getQueryStoreData(roomPath(roomId), AppConstants.COLLECTION_GAMORA_COMPLETE, conditions, GoalListCallback(callback))
    }

    // 기간의 완료 기록
    fun getCompleteDate(roomId: Long, start: Calendar, end: Calendar, callback: ItemsLoadCallback) {
        callback.onStartTransactionData()
        val conditions = ArrayList<ConditionItem>()
        // Both bounds are inclusive, so the start and end days are included.
        conditions.add(ConditionItem(TodoItem.GOAL_DATE, storeDate(start), ConditionType.GREATER_EQUAL))
        conditions.add(ConditionItem(TodoItem.GOAL_DATE, storeDate(end), ConditionType.LESS_EQUAL))
        FirestoreStore.instance.getQueryStoreData(roomPath(roomId), AppConstants.COLLECTION_GAMORA_COMPLETE, conditions, GoalListRefreshCallback(callback))
    }

    // 하루로 미뤄진 할 일
    fun getPostponeData(context: Context, roomId: Long, cal: Calendar, callback: TransactionDataCallback) {
        callback.onStartTransactionData()
        val conditions = ArrayList<ConditionItem>()
        // Postponed to-dos are found by ANOTHER_DATE, the day they were moved to, not by their
        // original goal date.
        conditions.add(ConditionItem(TodoItem.ANOTHER_DATE, storeDate(cal), ConditionType.EQUAL))
        FirestoreStore.instance.getQueryStoreData(roomPath(roomId), AppConstants.COLLECTION_GAMORA_POSTPONE, conditions, ScheduleListCallback(context, callback))
    }

    // 기간 안으로 미뤄진 할 일
    fun getPostponeData(context: Context, roomId: Long, start: Calendar, end: Calendar, callback: TransactionDataCallback) {
        callback.onStartTransactionData()
        val conditions = ArrayList<ConditionItem>()
        conditions.add(ConditionItem(TodoItem.ANOTHER_DATE, storeDate(start), ConditionType.GREATER_EQUAL))
        // Inclusive range on ANOTHER_DATE, parsed by ScheduleListCallback like the category to-do
        // reads.
        conditions.add(ConditionItem(TodoItem.ANOTHER_DATE, storeDate(end), ConditionType.LESS_EQUAL))
        FirestoreStore.instance.getQueryStoreData(roomPath(roomId), AppConstants.COLLECTION_GAMORA_POSTPONE, conditions, ScheduleListCallback(context, callback))
    }

    /**
     * The fields read back by complete-record queries; anotherDate is written only for a postpone.
     */
    private fun getCompleteMap(completeData: CompleteData): HashMap<String, Any> {
        val data = HashMap<String, Any>()
        data[TodoItem.COMPLETE] = completeData.completeType.toString()
        data[TodoItem.GOAL_DATE] = completeData.goalDate
        data[TodoItem.CATEGORY_ID] = completeData.cateogoryID
        data[TodoItem.ID] = completeData.todoID
        data[TodoItem.PERFORMER] = completeData.performer
        completeData.anotherDate?.let { data[TodoItem.ANOTHER_DATE] = it }
        return data
    }

    // 완료/안함 기록을 저장한다
    fun doSaveTodo(roomId: Long, completeData: CompleteData, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = roomPath(roomId)
        // The record ID uses the original goal date, so saving again for the same day targets the
        // same document rather than a new one.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_COMPLETE, recordId(completeData.goalDate, completeData.cateogoryID, completeData.todoID)))
        FirestoreStore.instance.putStoreData(path, getCompleteMap(completeData), SaveCompleteCallback(callback))
    }

    // 미루기: 원래 날짜에 ANOTHER 기록을 남기고, 미룬 날짜의 할 일을 저장한다
    fun doSaveTodo(roomId: Long, completeData: CompleteData, next: TodoItem, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = roomPath(roomId)
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_COMPLETE, recordId(completeData.goalDate, completeData.cateogoryID, completeData.todoID)))
        // The same record comes first; SavePostponeCallback then writes next to the postpone
        // collection, so the postponed to-do is written only if the record was saved.
        FirestoreStore.instance.putStoreData(path, getCompleteMap(completeData), SavePostponeCallback(next, completeData, roomId, callback))
    }

    // 미룬 할 일을 저장한다 (문서 ID: 원래 날짜_카테고리_할일)
    fun saveTodoData(key: Long, todo: TodoItem?, callback: BooleanLoadCallback) {
        // A null to-do is reported as completion with false and writes nothing.
        if (todo == null) {
            callback.onCompleteTransactionData(false)
            return
        }
        // Starts from getTodoMap, so categoryName must be set, then adds the fields the room-level
        // reader needs.
        val data = HashMap<String, Any?>(getTodoMap(todo))
        data[TodoItem.TYPE] = todo.type
        data[TodoItem.CATEGORY_ID] = todo.categoryID
        data[TodoItem.ANOTHER_DATE] = todo.anotherDate
        todo.performer?.let { data[TodoItem.PERFORMER] = it }
        val path = roomPath(key)
        // Keyed by the original goalDate, so doDeletePostpone has to be given that original day to
        // find the document.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_POSTPONE, recordId(todo.goalDate, todo.categoryID, todo.id)))
        FirestoreStore.instance.putStoreData(path, data, SaveCompleteCallback(callback))
    }

    // 완료 기록을 지운다
    fun doCancelData(roomId: Long, cal: Calendar, todo: TodoItem, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = roomPath(roomId)
        // cal must be the record's goal day; storeDate rebuilds the same ID that was used when
        // saving.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_COMPLETE, recordId(storeDate(cal), todo.categoryID, todo.id)))
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(exception: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                callback.onCompleteTransactionData(true)
            }
        })
    }

    // 미루기를 취소한다: ANOTHER 기록과 미룬 할 일을 지운다
    fun doDeletePostpone(roomId: Long, cal: Calendar, todo: TodoItem, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = roomPath(roomId)
        // Deletes the postponed copy first and, only on success, the complete record of the same
        // day through doCancelData, which calls onStartTransactionData a second time.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_POSTPONE, recordId(storeDate(cal), todo.categoryID, todo.id)))
        FirestoreStore.instance.deleteStoreData(path, object : FirestoreStore.DeleteListener {
            override fun onFailGetData(exception: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                doCancelData(roomId, cal, todo, callback)
            }
        })
    }

    fun doDeleteTodo(roomId: Long, categoryId: Int, todoId: Long, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = roomPath(roomId)
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, categoryId.toString()))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO, todoId.toString()))
        // RemoveTodoCallback also gets roomId, as key, for clearing postpone records.
        FirestoreStore.instance.deleteStoreData(path, RemoveTodoCallback(categoryId, todoId, roomId, callback))
    }

    // 지운 할 일의 미루기 기록을 지운다
    fun doRemovePostpone(key: Long, todoId: Long) {
        // Finds postpone records by to-do ID alone, across every category and date in the room.
        val conditions = ArrayList<ConditionItem>()
        conditions.add(ConditionItem(TodoItem.ID, todoId, ConditionType.EQUAL))
        FirestoreStore.instance.getQueryStoreData(roomPath(key), AppConstants.COLLECTION_GAMORA_POSTPONE, conditions, DeleteTodoPostponeCallback(key))
    }

    // 파트너에게 완료 푸시를 보낸다
    fun completeTodoToPartner(context: Context, todo: TodoItem, nickName: String?) {
        // Nothing is sent for a to-do without an owner or for an owner without a push token.
        val owner = todo.owner ?: return
        getUserPushToken(owner, object : StringLoadCallback {
            override fun onCompleteTransactionData(data: String) {
                if (data.isNullOrEmpty()) return
                val json = JsonObject()
                json.addProperty("type", AppConstants.TYPE_COMPLETE_TODO)
                json.addProperty("name", nickName ?: context.getString(R.string.profile_my_partner))
                sendPush(data, json)
            }
        })
    }

    // 파트너에게 오늘 할 일 완료 푸시를 보낸다
    fun sendComptetTodoToPartner(context: Context, token: String, nickName: String?) {
        // Sends TYPE_PARTNER_COMPLETE_TODO to a known token; PartnerPointSaveCallback calls this
        // after crediting a partner.
        val json = JsonObject()
        json.addProperty("type", AppConstants.TYPE_PARTNER_COMPLETE_TODO)
        json.addProperty("name", nickName ?: context.getString(R.string.profile_my_partner))
        sendPush(token, json)
    }

    /**
     * The payload gives the sender's nick, the category name and the to-do type as a string.
     */
    fun sendTodoToPartner(context: Context, token: String, nick: String, categoryName: String, type: Int) {
        val json = JsonObject()
        json.addProperty("type", AppConstants.TYPE_SEND_TODO)
        json.addProperty("nickName", nick)
        json.addProperty("categoryName", categoryName)
        json.addProperty("todoType", type.toString())
        sendPush(token, json)
    }

    /**
     * The payload carries the room ID as a string for the receiving device.
     */
    fun sendInvitePartner(context: Context, token: String, roomId: String) {
        val json = JsonObject()
        json.addProperty("type", AppConstants.TYPE_INVITE_PARTNER)
        json.addProperty("roomID", roomId)
        sendPush(token, json)
    }

    /**
     * Accept notice with the accepting user's nick as partnerName.
     */
    fun sendAcceptPartner(token: String, nick: String) {
        val json = JsonObject()
        json.addProperty("type", AppConstants.TYPE_PARTNER_ACCEPT)
        json.addProperty("partnerName", nick)
        sendPush(token, json)
    }

    // 거절 알림은 받는 쪽에서 표시하지 않는다 (partnerName + 처리하지 않는 type)
    fun sendDeclinePartner(token: String, nick: String) {
        val json = JsonObject()
        json.addProperty("type", "DECLINE")
        json.addProperty("partnerName", nick)
        sendPush(token, json)
    }

    // FCM 키가 없으면 보내지 않는다
    private fun sendPush(token: String, json: JsonObject) {
        // A new PushSender is made for each push and passed to its own sendPushMsg as the first
        // argument, as in every sender here.
        val sender = PushSender()
        UserSession.instance.fcmKey?.let {
            sender.sendPushMsg(sender, it, token, json)
        }
    }

    /**
     * Same lookup as getPartnerPushToken, for any user ID.
     */
    fun getUserPushToken(uid: String, callback: StringLoadCallback) {
        getPartnerPushToken(uid, callback)
    }

    // 해당 사용자에게 댓글 알림 푸시를 보낸다
    fun sendTalkNotification(context: Context, uid: String, type: ReplyType) {
        val conditions = ArrayList<ConditionItem>()
        conditions.add(ConditionItem("uid", uid, ConditionType.EQUAL))
        // Queries the top-level auth collection, with a null parent path, for the document whose
        // uid field matches.
        FirestoreStore.instance.getQueryStoreData(null, AppConstants.COLLECTION_AUTH, conditions, PushNotifyCallback(type))
    }

    /**
     * Only the loaded categoryDatas are searched; returns true as soon as any to-do has owner uid.
     */
    fun checkExistPartnerTodo(uid: String): Boolean {
        for (category in categoryDatas) {
            if (category.todoList.any { it.owner == uid }) return true
        }
        return false
    }

    // 방 정보와 구성원
    fun getPartnerServerDatas(roomId: Long, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        // Reads the room document itself; RoomInfoCallback handles the result.
        FirestoreStore.instance.getDocumentStoreData(roomPath(roomId), RoomInfoCallback(callback))
    }

    // 그날의 식단 계획
    fun getPlanData(date: Calendar, callback: ObjectLoadCallback) {
        callback.onStartTransactionData()
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        // Meal plans are per user and keyed by the day's stored date.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_PLAN_MEAL, storeDate(date).toString()))
        FirestoreStore.instance.getDocumentStoreData(path, MealPlanCallback(date, callback))
    }

    //---------------------------------------------------------------------------------

    private fun pointPath(): ArrayList<PathItem> {
        // The signed-in user's auth document; points, shop orders, notifications and saved videos
        // are subcollections under it.
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        return path
    }

    /**
     * Grants point once per day, source and count: the point record of that key must not exist yet.
     */
    fun savePoint(context: Context, source: PointSource, point: Int, count: Int, extra: Any?, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val date = storeDate(Calendar.getInstance())
        val path = pointPath()
        // The record ID is date_source_count, as in "<date>_<source>_2"; a second grant with the
        // same three values finds the record and is refused.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT, date.toString() + "_" + source + "_" + count))
        val update = HashMap<String, Any>()
        update[UserProfile.POINT] = point
        update["source"] = source.toString()
        update["date"] = date
        update["count"] = count
        // extra is stored in its toString form when given.
        extra?.let { update["extra"] = it.toString() }
        // Reads before writing; PointSaveCheckCallback writes update only when the read fails as
        // not found.
        FirestoreStore.instance.getDocumentStoreData(path, PointSaveCheckCallback(source, context, callback, path, update, point))
    }

    /**
     * Gives partner index (and, one after another, the partners after it) its point record and
     * +10 points; skips me.
     */
    fun savePartnerPoint(context: Context, source: PointSource, point: Int, count: Int) {
        // An index past the end stops the walk; this is also how the walk ends after the last
        // partner.
        if (count >= partnerDatas.size) return
        val partner = partnerDatas[count]
        // The signed-in user is skipped when listed among the partners.
        if (partner.uid == UserSession.instance.authUserData.uid) {
            savePartnerPoint(context, source, point, count + 1)
            return
        }
        val date = storeDate(Calendar.getInstance())
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_AUTH, partner.uid))
        // The record sits under the partner's auth document, keyed by date, source and this user's
        // uid, so each user credits each partner once per day and source.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT, date.toString() + "_" + source + "_" + UserSession.instance.authUserData.uid))
        val update = HashMap<String, Any>()
        update[UserProfile.POINT] = 10
        update["source"] = source.toString()
        update["date"] = date
        // AddPartnerTodoCallback decides from this read whether to create the record and credit
        // the partner.
        FirestoreStore.instance.getDocumentStoreData(path, AddPartnerTodoCallback(path, update, count, context, source, point))
    }

    fun minusPoint(context: Context, source: PointSource, point: Int, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = pointPath()
        // Keyed by the current time in milliseconds, so every deduction is a separate record,
        // unlike savePoint's once-a-day key.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT, System.currentTimeMillis().toString()))
        val data = HashMap<String, Any>()
        // Stored negative, so a cost of 300 records -300, while usePoint subtracts the positive
        // amount from the cached total.
        data[UserProfile.POINT] = -point
        data["source"] = source.toString()
        data["date"] = storeDate(Calendar.getInstance())
        usePoint(context, point, path, data, callback)
    }

    private fun productPath(entry: CartEntry): ArrayList<PathItem> {
        val path = ArrayList<PathItem>()
        // Product document in the point shop collection, keyed by the product's id.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT_SHOP, entry.data.id))
        return path
    }

    fun checkStockProduct(entry: CartEntry, callback: StockCallback) {
        callback.onStartTransactionData()
        checkRemainCount(entry, productPath(entry), callback)
    }

    fun reduceStockProduct(entry: CartEntry, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val data = HashMap<String, Any>()
        // Based on the remainCnt cached by checkStockProduct: 5 remaining and 2 bought write 3.
        data[Product.REMAIN_COUNT] = entry.data.remainCnt - entry.count
        FirestoreStore.instance.putStoreData(productPath(entry), data, SaveCompleteCallback(callback))
    }

    // 주문을 내 주문 목록과 관리자 목록에 저장한다
    fun buyPointMallProduct(entry: CartEntry, name: String, address: String, phone: String, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        // One timestamp ID is used for both the user's order and the admin copy, so the two can be
        // matched.
        val id = System.currentTimeMillis()
        val user = UserSession.instance.authUserData
        val order = HashMap<String, Any>()
        order[ShopOrder.ID] = id
        order[ShopOrder.PRODUCT] = entry.data.name ?: ""
        order[ShopOrder.COUNT] = entry.count
        order[ShopOrder.ADDRESS] = address
        order[ShopOrder.PHONE] = phone
        // The unit price is the discount when positive, else point: point 500, discount 400 and
        // count 2 give 800, and with discount 0 or null they give 1000.
        order[ShopOrder.POINT] = (entry.data.discount?.takeIf { it > 0 } ?: entry.data.point) * entry.count
        order[ShopOrder.NAME] = name
        val myPath = pointPath()
        myPath.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT_SHOP, id.toString()))
        FirestoreStore.instance.putStoreData(myPath, order, object : FirestoreStore.PutListener {
            override fun onFailPutData(exception: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessPutData() {
                val request = HashMap<String, Any>()
                request[PenaltyData.ID] = id
                request["userID"] = user.uid
                request[PenaltyData.EMAIL] = user.email ?: ""
                request["loginType"] = TodoHelper.convertLoginTypeToString(user.loginType)
                request[PenaltyData.PRODUCT] = entry.data.name ?: ""
                request[CartEntry.COUNT] = entry.count
                request["name"] = name
                request["address"] = address
                request["phone"] = phone
                val adminPath = ArrayList<PathItem>()
                adminPath.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
                adminPath.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT_SHOP, id.toString()))
                // The admin copy is written only after the user's order succeeds; if it fails,
                // onErrorData is reported while the user's order stays written.
                FirestoreStore.instance.putStoreData(adminPath, request, SaveCompleteCallback(callback))
            }
        })
    }

    //---------------------------------------------------------------------------------

    private fun notiPath(id: Long): ArrayList<PathItem> {
        // Notification documents under the user's auth document.
        val path = pointPath()
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTIFICATON, id.toString()))
        return path
    }

    // 알림 목록을 열면 모든 알림을 읽음으로 표시한다
    fun checkNotification() {
        // One write per unchecked notice, each on its own; a failed write leaves that notice
        // unchecked locally.
        for (noti in mArrNotiDatas) {
            if (!noti.check) {
                val data = HashMap<String, Any>()
                data[NoticeItem.CHECK] = true
                FirestoreStore.instance.putStoreData(notiPath(noti.id), data, object : FirestoreStore.PutListener {
                    override fun onSuccessPutData() {
                        noti.check = true
                    }

                    override fun onFailPutData(exception: Exception) {
                    }
                })
            }
        }
    }

    fun getNotificationData(id: Long): NoticeItem? {
        return mArrNotiDatas.find { it.id == id }
    }

    fun removeNotiAlarm(id: Long, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        FirestoreStore.instance.deleteStoreData(notiPath(id), object : FirestoreStore.DeleteListener {
            override fun onFailGetData(exception: Exception) {
                callback.onErrorData()
            }

            override fun onSuccessDeleteData() {
                // Removes every local notice with this id, not only the first.
                mArrNotiDatas.removeIf { it.id == id }
                callback.onCompleteTransactionData(true)
            }
        })
    }

    // 이벤트 당첨자 배송 정보를 저장한다
    fun saveEventInfo(noti: NoticeItem, name: String, address: String, phone: String, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val user = UserSession.instance.authUserData
        val data = HashMap<String, Any>()
        data["uid"] = user.uid
        data[EventUserListData.NAME] = name
        data[EventUserListData.ADDRESS] = address
        data[EventUserListData.PHONE] = phone
        // The event notice carries the event ID in talkID.
        val path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
        // Falls back to the notice's own id when talkID is null; there is one participant document
        // per user per event.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_EVENT, (noti.talkID ?: noti.id).toString()))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_PARTICIPANT, user.uid))
        FirestoreStore.instance.putStoreData(path, data, SaveCompleteCallback(callback))
    }

    //---------------------------------------------------------------------------------

    private fun videoPath(): ArrayList<PathItem> = pointPath()

    fun getMyVideoData(callback: TodoListCallback) {
        callback.onStartTransactionData()
        // The list is replaced before the read and the new object is passed to VideoListCallback,
        // so anyone holding the old list keeps its old contents.
        mArrVideoData = java.util.ArrayList()
        FirestoreStore.instance.getCollectionStoreDatas(videoPath(), AppConstants.COLLECTION_GAMORA_LIKESTORY, VideoListCallback(mArrVideoData, callback))
    }

    fun storeMyVideo(video: VideoData, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val data = HashMap<String, Any>()
        data[VideoData.VIDEO_ID] = video.videoID
        data[VideoData.THUMBNAIL] = video.thumbUrl
        data[VideoData.DURATION] = video.duration
        data[VideoData.TITLE] = video.videoTitle
        // A missing registration time defaults to now.
        data[VideoData.REG_DATE] = video.regData ?: System.currentTimeMillis()
        val path = videoPath()
        // The video ID is the document ID, so storing the same video again targets the same
        // document.
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_LIKESTORY, video.videoID))
        FirestoreStore.instance.putStoreData(path, data, VideoLikeCallback(video, callback))
    }

    fun removeMyVideo(videoId: String, callback: BooleanLoadCallback) {
        callback.onStartTransactionData()
        val path = videoPath()
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_LIKESTORY, videoId))
        // Reuses deleteVideoData, which drops the local entry after the server delete.
        deleteVideoData(videoId, path, callback)
    }

    // 로그아웃: 세션과 불러온 데이터를 지운다
    fun doLogout(context: Context) {
        // Clears the session first, then every shared list and flag here except mArrTipsDatas,
        // mArrCartData and loadCount.
        UserSession.instance.doLogout(context)
        categoryDatas = ArrayList()
        partnerDatas = java.util.ArrayList()
        mArrNotiDatas = java.util.ArrayList()
        mArrVideoData = java.util.ArrayList()
        mCurrentRoomData = null
        goalDate = null
        needToLoadCategory = true
        // 런처 화면부터 다시 시작한다
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // NEW_TASK is needed to start an activity from a context that may not be an activity,
            // and CLEAR_TASK drops the existing back stack so no screen from the old session
            // remains.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(it)
        }
    }
}
