/*
 * Finishes removing a like after the delete succeeds: it clears loading, then calls the bound view
 * model's removeMyLike and then minusLikeCnt. A failure only clears loading.
 */
package talk.viewmodel

import androidx.lifecycle.MutableLiveData
import app.firestore.FirestoreStore

class DeleteLikeCallback private constructor(private val isLoading: MutableLiveData<Boolean>, private val removeMyLike: () -> Unit, private val minusLikeCnt: () -> Unit): FirestoreStore.DeleteListener {
    /**
     * Both constructors bind the same three view-model members, so either detail screen can share
     * this callback.
     */
    constructor(viewModel: DetailReviewViewModel) : this(viewModel.isLoading, viewModel::removeMyLike, viewModel::minusLikeCnt)
    constructor(viewModel: DetailTalkViewModel) : this(viewModel.isLoading, viewModel::removeMyLike, viewModel::minusLikeCnt)

    override fun onSuccessDeleteData() {
        isLoading.postValue(false)
        removeMyLike()
        minusLikeCnt()
    }

    override fun onFailGetData(e: Exception) {
        isLoading.postValue(false)
        // FixMe "Error"
    }
}
