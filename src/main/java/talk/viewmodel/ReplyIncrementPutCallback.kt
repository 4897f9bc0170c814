package talk.viewmodel

import app.firestore.FirestoreStore

/**
 * An empty listener, so the reply-count write finishes without touching the view.
 * Completion of the reply count increment; both outcomes are ignored.
 */
class ReplyIncrementPutCallback: FirestoreStore.PutListener{
    override fun onSuccessPutData() {
    }

    override fun onFailPutData(e: Exception) {
    }
}
