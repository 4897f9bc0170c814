package talk.viewmodel

import app.firestore.FirestoreStore

class DeleteReplyPutCallback(private val viewModel: DetailReviewViewModel): FirestoreStore.PutListener {
    /**
     * Loading ends and a refresh is requested on either outcome; the re-reply is already deleted.
     */
    override fun onSuccessPutData() {
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
    }

    override fun onFailPutData(e: Exception) {
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
    }

}
