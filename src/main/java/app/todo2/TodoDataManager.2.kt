package app.todo2

import android.content.Context
import app.account.UserSession
import app.zenrarex.BooleanLoadCallback
import app.zenrarex.TodoLoadCallback
import app.dialog2.CustomToast
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.PointSource
import app.keys.ReplyType
import app.keys.UserProfile
import app.todo3.CompleteData
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.google.gson.JsonObject
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.ThanosAuthManager
import java.util.Calendar
import log.Logger
import app.push.PushSender
import app.banner.BannerType
import app.banner.TodoRecord

object TodoDataManager {

    class BannerOrderComparator<T> : kotlin.Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues((o1 as TodoRecord).order, (o2 as TodoRecord).order)
    }

    class BannerListCallback(private val callback: TodoLoadCallback) : FirestoreStore.ListListener {
        private fun isOutOfPeriod(today: Long, item: TodoRecord): Boolean {
            // Both dates must be present on every banner by this point, since `!!` throws for a
            // record whose document lacked START_DATE or END_DATE.
            return item.startDate!! > today || item.endDate!! < today
        }

        override fun onFailGetData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            val list = ArrayList<TodoRecord>()
            for(item in data) {
                val bannerUrl = item[TodoRecord.BANNER_URL] as String
                // valueOf throws IllegalArgumentException for a type string with no matching
                // BannerType constant, which aborts the whole list.
                val type = BannerType.valueOf((item[TodoRecord.TYPE] as String))
                val bannerId = item[TodoRecord.BANNER_ID] as Long
                val record = TodoRecord(
                    bannerUrl = bannerUrl,
                    type = type,
                    bannerId = bannerId,
                )
                if(item[TodoRecord.GOTO_URL] != null) record.gotoUrl = item[TodoRecord.GOTO_URL] as String
                if(item[TodoRecord.EVENT_ID] != null) record.eventID = item[TodoRecord.EVENT_ID] as Long
                if(item[TodoRecord.EVENT_URL] != null) record.eventUrl = item[TodoRecord.EVENT_URL] as String
                if(item[TodoRecord.EVENT_BUTTON] != null) record.eventButton = item[TodoRecord.EVENT_BUTTON] as String
                if(item[TodoRecord.START_DATE] != null) record.startDate = item[TodoRecord.START_DATE] as Long
                if(item[TodoRecord.END_DATE] != null) record.endDate = item[TodoRecord.END_DATE] as Long
                // Firestore returns whole numbers as Long, so order is narrowed to Int here.
                if(item[TodoRecord.ORDER] != null) record.order = (item[TodoRecord.ORDER] as Long).toInt()
                list.add(record)
            }
            // This is the current moment in milliseconds, not midnight, so a banner whose endDate
            // falls earlier today is already out of period.
            val startOfDay = Calendar.getInstance().timeInMillis
            list.removeIf { isOutOfPeriod(startOfDay, it) }
            // Lists of zero or one banner need no sorting.
            if(list.size > 1) list.sortWith(BannerOrderComparator())
            callback.onCompleteTransactionData(list)
        }
    }

    class SavePostponeCallback(private val todo: TodoItem?, private val completeData: CompleteData, private val key: Long, private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
        override fun onFailPutData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessPutData() {
            if(todo != null) {
                todo.delay = TodoHelper.getCountOfDays(TodoHelper.convertStringToCalendar(completeData.anotherDate.toString()),TodoHelper.convertStringToCalendar(todo.goalDate.toString()))
                todo.anotherDate = completeData.anotherDate!!
                TodoDataManager.saveTodoData(key, todo, callback)
            } else {
                callback.onCompleteTransactionData(false)
            }
        }
    }

    class PushNotifyCallback2(private val type: ReplyType) : FirestoreStore.ListListener {
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            // Only the first returned document is used, and an empty result throws
            // IndexOutOfBoundsException.
            val user = data[0]
            val pushToken = user[UserProfile.PUSH_TOKEN]
            (pushToken as String?)?.let { token ->
                val sender = PushSender()
                val params = JsonObject()
                params.addProperty("noti", type.toString())
                val key = UserSession.instance.fcmKey

                // A push goes out only when both the user's token and the session fcmKey are
                // non-null.
                key?.let {
                    sender.sendPushMsg(sender, it, token, params)
                }
            }
        }

        override fun onFailGetData(e: Exception) {
        }
    }

    class SaveCompleteCallback(private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
        override fun onFailPutData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessPutData() {
            callback.onCompleteTransactionData(false)
        }
    }

    class PointSaveCheckCallback(private val source: PointSource, private val context: Context, private val callback: BooleanLoadCallback, private val pathItemList: ArrayList<PathItem>,
                                 private val update: HashMap<String, Any>, private val point: Int) : FirestoreStore.DocumentListener {
        override fun onFailGetData(e: Exception?) {
            e?.let {
                // The grant is written only when the check failed because the document does not
                // exist; any other error is dropped here.
                if(it.message == "No Such Document") {
                    FirestoreStore.instance.putStoreData(pathItemList, update, PointGrantCallback(point, context, callback))
                }
            }
        }

        /**
         * An existing document means these points were already granted, so the call ends in
         * onErrorData; REPORT gets no toast.
         */
        override fun onSuccessGetData(pointData: Map<String, Any>) {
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

        class PointGrantCallback(private val point: Int, private val context: Context, private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                callback.onErrorData()
                val message = context.getString(R.string.networtk_error_msg)
                CustomToast.showToastMessage(context, message)
            }

            override fun onSuccessPutData() {
                val user = UserSession.instance.authUserData
                // The in-memory session point is raised first and that new total is what gets
                // persisted.
                user.point += point
                val update = HashMap<String, Any>()
                update[UserProfile.POINT] = UserSession.instance.authUserData.point
                UserSession.instance.updateDefaultUserData(update, PointSessionCallback(context, callback))
            }

            class PointSessionCallback(private val context: Context, private val callback: BooleanLoadCallback) : FirestoreStore.PutListener {
                override fun onFailPutData(e: Exception) {
                    // On failure here only a log line is written and the callback gets no answer.
                    Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)
                }

                override fun onSuccessPutData() {
                    UserSession.instance.doSessionUpdate(context, UserSession.instance.authUserData.uid, PointSessionUpdateCallback(context, callback))
                }

                class PointSessionUpdateCallback(private val context: Context, private val callback: BooleanLoadCallback) : ThanosAuthManager.OnSessionUpdateResultListener {
                    override fun onFailSession(failMessage: String) {
                        callback.onErrorData()
                    }

                    /**
                     * The success toast and completion wait until the session has been refreshed
                     * from the server.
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
     * Starts a chain over partnerDatas by index: write the record, read the partner's auth
     * document, add points, notify, then repeat for index+1.
     */
    class AddPartnerTodoCallback(private val pathItemList: ArrayList<PathItem>, private val update: HashMap<String, Any>, private val index: Int,
                                 private val context: Context, private val source: PointSource, private val point: Int) : FirestoreStore.DocumentListener {
        override fun onFailGetData(e: Exception?) {
            if(e != null) {
                if(e.message == "No Such Document") {
                    FirestoreStore.instance.putStoreData(pathItemList, update,
                        PartnerTodoPutCallback(index, context, source, point)
                    )
                }
            }
        }

        override fun onSuccessGetData(pointData: Map<String, Any>) {
        }

        class PartnerTodoPutCallback(private val index: Int, private val context: Context, private val source: PointSource, private val point: Int) : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                val message = context.getString(R.string.networtk_error_msg)
                CustomToast.showToastMessage(context, message)
            }

            override fun onSuccessPutData() {
                val pathItemList = ArrayList<PathItem>()
                pathItemList.add(PathItem(AppConstants.COLLECTION_AUTH, partnerDatas[index].uid))
                FirestoreStore.instance.getDocumentStoreData(
                    pathItemList, PartnerPointFetchCallback(pathItemList, context, index, source, point)
                )
            }

            class PartnerPointFetchCallback(private val pathItemList: ArrayList<PathItem>, private val context: Context, private val index: Int, private val source: PointSource, private val point: Int) : FirestoreStore.DocumentListener {
                override fun onSuccessGetData(pointData: Map<String, Any>) {
                    val curPoint = (pointData[UserProfile.POINT] as Long)
                    // The cast throws if the partner has no PUSH_TOKEN; an empty token only skips
                    // the notification.
                    val token = pointData[UserProfile.PUSH_TOKEN] as String
                    val update = HashMap<String, Any>()
                    // A fixed 10 is added to the value just read, e.g. 120 becomes 130; the point
                    // argument is not used for the partner.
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
                        if(token.isNotEmpty())
                            sendComptetTodoToPartner(context, token, UserSession.instance.userData.nickName)
                        // The chain stops after the last partner, and a failure at any step also
                        // ends it for the remaining partners.
                        if(index != partnerDatas.size - 1)
                            savePartnerPoint(context, source, point, index+1)
                    }
                }
            }
        }
    }

    class DeleteTodoPostponeCallback(private val roomId: Long) : FirestoreStore.ListListener {
        override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
            for(item in data) {
                val date = item[TodoItem.GOAL_DATE].toString()
                val categoryId = item[TodoItem.CATEGORY_ID].toString()
                val todoId = item[TodoItem.ID].toString()
                val pathItemList = ArrayList<PathItem>()
                pathItemList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomId.toString()))
                // Postpone documents under the room are keyed as goalDate_categoryId_todoId.
                val docId = date + "_" + categoryId + "_" + todoId
                pathItemList.add(PathItem(AppConstants.COLLECTION_GAMORA_POSTPONE, docId))
                // Each delete runs on its own and its result is ignored.
                FirestoreStore.instance.deleteStoreData(pathItemList, EmptyDeleteCallback())
            }
        }

        override fun onFailGetData(e: Exception) {
        }
    }

    class RemoveTodoCallback(private val categoryId: Int, private val todoId: Long, private val key: Long, private val callback: BooleanLoadCallback) : FirestoreStore.DeleteListener {
        override fun onFailGetData(e: Exception) {
            callback.onErrorData()
        }

        override fun onSuccessDeleteData() {
            for(categories in categoryDatas) {
                if(categories.categoryID == categoryId) {
                    categories.let {
                        for(todo in it.todoList) {
                            if(todo.id == todoId) {
                                // Postpone cleanup is started but not awaited; the callback below
                                // fires after only the in-memory removal.
                                doRemovePostpone(key, todo.id!!)
                                it.todoList.remove(todo)
                                // Leaving the loop right after remove avoids a
                                // ConcurrentModificationException from continuing over the changed
                                // list.
                                break
                            }
                        }
                    }
                }
            }
            callback.onCompleteTransactionData(false)
        }
    }

    /**
     * No-op listener for deletes whose outcome nobody needs.
     */
    class EmptyDeleteCallback : FirestoreStore.DeleteListener {
        override fun onFailGetData(e: Exception) {
        }

        override fun onSuccessDeleteData() {
        }
    }

    class CategoryIdComparator2<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            (o1 as TodoCategory).categoryID,
            (o2 as TodoCategory).categoryID,)
    }

    class CategoryOrderComparator2<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = compareValues(
            (o1 as TodoCategory).order,
            (o2 as TodoCategory).order,)
    }
}
