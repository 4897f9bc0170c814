package app.todo2

import app.zenrarex.BooleanLoadCallback
import app.firestore.FirestoreStore
import app.keys.NoticeItem
import app.keys.ReplyType

class NotificationListCallback(private val callback: BooleanLoadCallback?) :
    FirestoreStore.ListListener {
    override fun onSuccessGetData(data: ArrayList<Map<String, Any?>>) {
        data.forEach { userData ->
            if(userData[NoticeItem.ID] == null) return@forEach
            // The ID must be stored as a Long. Any other numeric type makes the cast throw.
            val notiItem = NoticeItem(userData[NoticeItem.ID] as Long)
            if(userData[NoticeItem.TYPE] != null) {
                // valueOf throws IllegalArgumentException when the text names no ReplyType
                // constant.
                notiItem.type = ReplyType.valueOf(userData[NoticeItem.TYPE] as String)
            }
            if(userData[NoticeItem.REPLY_USER] != null) {
                notiItem.replyUser = userData[NoticeItem.REPLY_USER] as String
            }
            if(userData[NoticeItem.CONTENT] != null) {
                notiItem.content = userData[NoticeItem.CONTENT] as String
            }
            if(userData[NoticeItem.CHECK] != null) {
                notiItem.check = userData[NoticeItem.CHECK] as Boolean
            }
            if(userData[NoticeItem.TYPE] != null) {
                notiItem.type = ReplyType.valueOf(userData[NoticeItem.TYPE] as String)
            }
            if(userData[NoticeItem.TITLE] != null) {
                notiItem.title = userData[NoticeItem.TITLE] as String
            }
            if(userData[NoticeItem.TALK_ID] != null) {
                notiItem.talkID = userData[NoticeItem.TALK_ID] as Long
            }
            if(userData[NoticeItem.EVENT_LIMIT_DATE] != null) {
                notiItem.eventLimitDate = userData[NoticeItem.EVENT_LIMIT_DATE] as Long
            }
            if(userData[NoticeItem.EVENT_NEED_ADDRESS] != null) {
                notiItem.eventNeedAddress = userData[NoticeItem.EVENT_NEED_ADDRESS] as Boolean
            }
            // Items are appended in query order, for example rows A, B and C.
            TodoDataManager.mArrNotiDatas.add(notiItem)
        }
        // The reversal covers the whole shared list, including entries added before this call.
        // Rows A, B and C end up as C, B and A at the tail end turned to the front.
        TodoDataManager.mArrNotiDatas.reverse()
        // Completion is sent even when no row was added, and the listener may be null.
        callback?.onCompleteTransactionData(false)
    }

    override fun onFailGetData(e: Exception) {
        // Failure is reported through onErrorData, not as completion.
        callback?.onErrorData()
    }
}
