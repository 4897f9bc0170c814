package talk.viewmodel

import app.firestore.FirestoreStore

/**
 * Loading ends either way; only success removes the like and lowers the count.
 */
class DeleteLikeCallback(private val viewModel: DetailTalkViewModel) : FirestoreStore.DeleteListener {
    override fun onSuccessDeleteData() {
        viewModel.isLoading.postValue(false)
        viewModel.removeMyLike()
        viewModel.minusLikeCnt()
    }

    override fun onFailGetData(e: Exception) {
        viewModel.isLoading.postValue(false)
    }
}
