/*
 * Adds one to a review's like count. It reads the review document, computes the new count and
 * writes it to the review under the board for the device language. LikePutCallback receives the
 * same map, so it can copy the written count into the view model.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.ReviewData
import app.todo2.AppConstants
import java.util.Locale

class LikeGetCallback(private val viewModel: DetailReviewViewModel): FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        talkServerData[ReviewData.LIKE_CNT]?.let { like_cnt ->
                val updateData = mutableMapOf<String, Any>()
                // For example, a stored 5 becomes 6. The value is narrowed to Int, which
                // LikePutCallback reads back with an Int cast.
                updateData[ReviewData.LIKE_CNT] = (like_cnt as Long).toInt() + 1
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
                // No loading state is set here, and nothing happens when the field is absent.
                FirestoreStore.instance.putStoreData(pathItemList, updateData, LikePutCallback(viewModel, updateData))
        }
    }

    override fun onFailGetData(e: Exception?) {
        // FixMe : 좋아요 실패
    }
}
