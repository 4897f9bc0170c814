/*
 * Ends a penalty write: success clears loading and signals completion, while failure only clears
 * loading, so the finish flag is not posted.
 */
package talk.viewmodel

import app.firestore.FirestoreStore

class SendPenaltyCallback internal constructor(private val viewModel: DetailReviewViewModel) : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
            viewModel.isLoading.postValue(false)
            viewModel.isSendPenaltyFinish.postValue(true)
    }
    override fun onFailPutData(e: Exception) {
        viewModel.isLoading.postValue(false)
    }

}
