package talk.viewmodel

import app.firestore.FirestoreStore

class DeleteLikeCallback(private val viewModel: DetailReviewViewModel): FirestoreStore.DeleteListener {
    /**
     * Once the like record is deleted, loading ends and the local like state and count go down.
     */
    override fun onSuccessDeleteData() {
        viewModel.isLoading.postValue(false)
        viewModel.removeMyLike()
        viewModel.minusLikeCnt()
    }

    /**
     * Loading also ends on failure, so the indicator does not stay on.
     */
    override fun onFailGetData(e: Exception) {
        viewModel.isLoading.postValue(false)
        // FixMe "Error"
    }
}
