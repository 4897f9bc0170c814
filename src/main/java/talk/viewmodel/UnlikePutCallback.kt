/*
 * After the like count is written, copies the new count into the current review data, marks it not
 * liked and posts isLikeTalk false. A failed write leaves the review data unchanged and posts
 * isLikeTalk true.
 */
package talk.viewmodel

import app.firestore.FirestoreStore
import app.talk2.ReviewData

class UnlikePutCallback(private val viewModel: DetailReviewViewModel, private val updateData: MutableMap<String, Any>): FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        viewModel.reviewData.value?.likeCnt = updateData[ReviewData.LIKE_CNT] as Int
        viewModel.reviewData.value?.isLike = false

        viewModel.isLikeTalk.postValue(false)
    }

    override fun onFailPutData(e: Exception) {
        // FixMe : 좋아요 실패
        viewModel.isLikeTalk.postValue(true)
    }
}
