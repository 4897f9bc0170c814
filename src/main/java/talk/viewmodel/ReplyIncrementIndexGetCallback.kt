/*
 * Adds one to the review's own reply count. It reads the review document and writes the count plus
 * one to the review under the board for the device language. It passes the same map to
 * ReplyIncrementIndexCallback for the index update.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.Locale

class ReplyIncrementIndexGetCallback(private val viewModel: DetailReviewViewModel) : FirestoreStore.DocumentListener{
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        talkServerData[TalkData.REPLY_CNT]?.let { reply_cnt ->
            val updateData = mutableMapOf<String, Any>()
            // For example, a stored 7 becomes 8. Without the field, neither the write nor the
            // index update happens.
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
            FirestoreStore.instance.putStoreData(pathItemList, updateData, ReplyIncrementIndexCallback(viewModel, updateData))
        }
    }

    override fun onFailGetData(e: Exception?) {
    }

}
