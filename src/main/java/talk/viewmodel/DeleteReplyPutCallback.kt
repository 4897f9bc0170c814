package talk.viewmodel

import app.firestore.FirestoreStore

class DeleteReplyPutCallback(private val viewModel: DetailReviewViewModel): FirestoreStore.PutListener {
    /**
     * Loading ends and a refresh is requested only after the write succeeds.
     */
    override fun onSuccessPutData() {
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
    }

    override fun onFailPutData(e: Exception) {
    }

}
