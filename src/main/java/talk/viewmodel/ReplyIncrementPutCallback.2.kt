package talk.viewmodel

import app.firestore.FirestoreStore

/**
 * Completion of the reply count increment; both outcomes are ignored.
 */
class ReplyIncrementPutCallback : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
    }

    override fun onFailPutData(e: Exception) {
    }
}
