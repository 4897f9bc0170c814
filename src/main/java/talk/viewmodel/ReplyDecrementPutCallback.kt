/*
 * Receives the result of the reply-count write and does nothing on success or on failure.
 */
package talk.viewmodel

import app.firestore.FirestoreStore

class ReplyDecrementPutCallback : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
    }

    override fun onFailPutData(e: Exception) {
    }
}
