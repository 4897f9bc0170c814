/*
 * Subtracts one from a review's reply count. It reads the review document and writes the count
 * minus one to the review under the board for the device language. ReplyDecrementIndexCallback
 * then clears loading, requests a refresh and updates the index.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.ReviewData
import app.todo2.AppConstants
import java.util.Locale

class ReplyDecrementGetCallback(private val viewModel: DetailReviewViewModel) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If the field is absent, nothing is written and no loading or refresh state is posted.
        talkServerData[ReviewData.REPLY_CNT]?.let { reply_cnt ->
            val updateData = mutableMapOf<String, Any>()
            // For example, a stored 4 becomes 3; the cast expects the Long that Firestore returns
            // for integers.
            updateData[ReviewData.REPLY_CNT] = (reply_cnt as Long).toInt() - 1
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
            FirestoreStore.instance.putStoreData(
                pathItemList, updateData,
                ReplyDecrementIndexCallback(viewModel, updateData)
            )
        }
    }

    override fun onFailGetData(e: Exception?) {
    }
}
