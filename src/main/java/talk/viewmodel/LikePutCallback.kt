/*
 * After the like count is written, copies the new count into the current review data, marks it
 * liked and posts isLikeTalk true. A failed write does nothing.
 */
package talk.viewmodel

import app.firestore.FirestoreStore
import app.talk2.ReviewData

class LikePutCallback(private val viewModel: DetailReviewViewModel, private val updateData: MutableMap<String, Any>): FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        viewModel.reviewData.value?.likeCnt = updateData[ReviewData.LIKE_CNT] as Int
        viewModel.reviewData.value?.isLike = true

        viewModel.isLikeTalk.postValue(true)
    }
    override fun onFailPutData(e: Exception) {
        // FixMe : 좋아요 실패
    }
}
