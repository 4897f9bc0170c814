/*
 * Write listener that ignores both success and failure of the put.
 */
package talk.viewmodel

import app.firestore.FirestoreStore

class SilentPutCallback internal constructor() : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
    }

    override fun onFailPutData(e: Exception) {
    }
}
