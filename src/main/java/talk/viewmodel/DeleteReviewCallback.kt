/*
 * Delete listener that ignores both success and failure, changing no state.
 */
package talk.viewmodel

import app.firestore.FirestoreStore

class DeleteReviewCallback internal constructor() : FirestoreStore.DeleteListener {
    override fun onSuccessDeleteData() {
    }

    override fun onFailGetData(e: Exception) {
    }
}
