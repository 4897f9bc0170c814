/*
 * Subtracts one from a review's like count. It reads the review document and writes the count
 * minus one to the review under the board for the device language. It hands the same map to
 * UnlikePutCallback, which copies the count into the view model. A failed read does nothing.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.ReviewData
import app.todo2.AppConstants
import java.util.Locale

class UnlikeGetCallback(private val viewModel: DetailReviewViewModel) : FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        talkServerData[ReviewData.LIKE_CNT]?.let { like_cnt ->
            val updateData = mutableMapOf<String, Any>()
            // For example, a stored 1 becomes 0; the cast expects a Long value.
            updateData[ReviewData.LIKE_CNT] = (like_cnt as Long).toInt() - 1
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
            FirestoreStore.instance.putStoreData(pathItemList, updateData, UnlikePutCallback(viewModel, updateData))
        }
    }

    override fun onFailGetData(e: Exception?) {
        // FixMe : 좋아요 실패
    }
}
