/*
 * Adds one to the reply count of a reply under the current review. It writes the new value to that
 * reply document, under the board for the device language. The result goes to
 * ReplyIncrementPutCallback, which ignores both outcomes, so no loading or refresh state changes
 * here.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.Locale

class ReplyIncrementGetCallback(private val viewModel: DetailReviewViewModel, private val replyId: Long) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        talkServerData[TalkData.REPLY_CNT]?.let { reply_cnt ->
            val updateData = mutableMapOf<String, Any>()
            // For example, a stored 2 is written as 3. Nothing is written when the field is
            // absent.
            updateData[TalkData.REPLY_CNT] = (reply_cnt as Long).toInt() + 1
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
            // The third path segment makes the reply document, not the review, the write target.
            pathItemList.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_REPLY,
                    replyId.toString()
                )
            )
            FirestoreStore.instance.putStoreData(pathItemList,updateData,ReplyIncrementPutCallback())
        }
    }

    override fun onFailGetData(e: Exception?) {
    }
}
