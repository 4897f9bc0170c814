/*
 * Deletes the signed-in user's reply record, which sits under the auth collection at the user's
 * uid and is keyed by reply id, with a callback that ignores the result.
 */
package talk.viewmodel

import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.todo2.AppConstants

internal class RemoveMyReplyAction internal constructor(private val replyId: Long) {

    suspend operator fun invoke() {

        val pathList: ArrayList<PathItem> = ArrayList()
        pathList.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW_REPLY, replyId.toString()))

        FirestoreStore.getInstance().deleteStoreData(pathList, RemoveMyReplyCallback())
    }

}
