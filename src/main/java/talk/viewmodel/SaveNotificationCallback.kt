/*
 * Once the notice record is stored, triggers the push for the same uid and reply type; a failed
 * write sends nothing, so no push goes out without a stored record.
 */
package talk.viewmodel

import app.firestore.FirestoreStore
import app.keys.ReplyType
import app.todo2.TodoDataManager

class SaveNotificationCallback internal constructor(private val viewModel: DetailReviewViewModel,
                                                    private val uid: String,
                                                    private val replyType: ReplyType) : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        TodoDataManager.sendTalkNotification(viewModel.context, uid, replyType)
    }

    override fun onFailPutData(e: Exception) {}
}
