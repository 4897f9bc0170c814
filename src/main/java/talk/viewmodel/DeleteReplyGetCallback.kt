/*
 * Reads a reply document and writes back its reply count minus one. The target is the reply under
 * the current review, in the board for the device language. The write reports to
 * DeleteReplyPutCallback, which clears loading and requests a refresh.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.ReviewData
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.Locale

class DeleteReplyGetCallback(private val viewModel: DetailReviewViewModel, private val replyId: Long) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If the field is absent, no write is issued, so this class posts neither loading nor
        // refresh.
        talkServerData[TalkData.REPLY_CNT]?.let { lookUp ->
            val updateData = mutableMapOf<String, Any>()
            // The cast expects the Long that Firestore returns for integers; for example, a stored
            // 3 is written as 2 and narrowed to Int.
            updateData[ReviewData.REPLY_CNT] = (lookUp as Long).toInt() - 1
            // The path order names the document to update: first the board by language, then the
            // review by reviewID, then the reply by replyId.
            var pathItemList = mutableListOf<PathItem>()
            pathItemList.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            pathItemList.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REVIEW,
                    viewModel.reviewID.toString()
                )
            )
            pathItemList.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REPLY,
                    replyId.toString()
                )
            )
            FirestoreStore.instance.putStoreData(pathItemList,updateData, DeleteReplyPutCallback(viewModel))
        }
    }

    // The re-reply is already deleted: loading ends and the list is refreshed, as after the write.
    override fun onFailGetData(e: Exception?) {
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
    }
}
