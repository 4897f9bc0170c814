/*
 * Takes the result of a like lookup and deletes the first matching like document under the board,
 * review and like collections, passing completion to DeleteLikeCallback; a failed lookup only
 * clears loading.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.Locale

class RemoveLikeCallback internal constructor(private val viewModel: DetailReviewViewModel) : FirestoreStore.ListListener {
    override fun onFailGetData(e: Exception) {
        viewModel.isLoading.postValue(false)
    }

    override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
        // An empty result means there is no like to remove, so no delete is issued.
        if (data.size > 0) {
            val likeId = data[0][TalkData.LIKE_ID]

            likeId?.let {
                val pathList: ArrayList<PathItem> = ArrayList()
                // The board segment is keyed by the device language, e.g. "en", so each locale
                // keeps its own tree.
                pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
                pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW, viewModel.reviewID.toString()))
                pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_LIKE, likeId.toString()))

                FirestoreStore.getInstance().deleteStoreData(pathList, DeleteLikeCallback(viewModel))
            }
        }
    }
}
