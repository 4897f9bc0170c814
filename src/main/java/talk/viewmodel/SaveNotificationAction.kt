/*
 * Builds a notice for the given user and stores it under that uid in the notification collection;
 * on success SaveNotificationCallback sends the push. The current time in milliseconds serves as
 * both the notice id and the document id, so the two always match.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.NoticeItem
import app.keys.ReplyType
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.Calendar

internal class SaveNotificationAction internal constructor(private val replyType: ReplyType,
                                                  private val talkData: Map<String, Any?>,
                                                  private val viewModel: DetailReviewViewModel,
                                                  private val uid: String) {

    suspend operator fun invoke() {

        val noticeMap: MutableMap<String, Any?> = LinkedHashMap()

        val calendar = Calendar.getInstance();
        val timeInMillis = calendar.timeInMillis
        // Two notices for one user created in the same millisecond would get the same document
        // path.
        noticeMap[NoticeItem.ID] = timeInMillis
        noticeMap[NoticeItem.CHECK] = false

        noticeMap[NoticeItem.TYPE] = replyType

        // Content and sender name are copied only when present, so a null value leaves the key
        // absent instead of storing null.
        talkData[TalkData.CONTENT]?.let {
            noticeMap[NoticeItem.CONTENT] = it
        }

        talkData[TalkData.USER_NAME]?.let {
            noticeMap[NoticeItem.REPLY_USER] = it
        }

        noticeMap[NoticeItem.TALK_ID] = viewModel.reviewID

        val noticePathList: ArrayList<PathItem> = ArrayList()
        noticePathList.add(PathItem(AppConstants.COLLECTION_AUTH, uid))
        noticePathList.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTIFICATON, timeInMillis.toString()))

        FirestoreStore.getInstance().putStoreData(
            noticePathList,
            noticeMap,
            SaveNotificationCallback(viewModel, uid, replyType)
        )
    }


}
