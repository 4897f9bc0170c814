/*
 * Once a like is written, clears loading, then records the user's like and raises the count; a
 * failed write only clears loading.
 */
package talk.viewmodel

import app.firestore.FirestoreStore

class LikeSaveCallback internal constructor(private val viewModel: DetailReviewViewModel) : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        viewModel.isLoading.postValue(false)
        viewModel.saveMyLike()
        viewModel.plusLikeCnt()
    }

    override fun onFailPutData(e: Exception) {
        viewModel.isLoading.postValue(false)
    }
}
