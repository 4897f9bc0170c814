/*
 * Fills the reply map with the review id, a review flag and the quoted text, then writes it under
 * the user's auth record with a callback that ignores the outcome.
 */
package talk.viewmodel

import app.account.UserSession
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants

internal class SaveMyReplyAction internal constructor(private val talkData: MutableMap<String, Any?>,
                                             private val viewModel: DetailReviewViewModel,
                                             private val content: String?) {

    suspend operator fun invoke() {

        talkData[TalkData.ORIGINAL_TALK_ID] = viewModel.reviewID
        talkData[TalkData.IS_REVIEW] = true

        // Explicit content wins; otherwise the loaded review's product name is used, and if
        // neither exists the field is left unset.
        if (content != null) {
            talkData[TalkData.ORIGINAL_TALK_CONTENT] = content
        } else {
            viewModel.reviewData.value?.productName?.let {
                talkData[TalkData.ORIGINAL_TALK_CONTENT] = it
            }
        }


        val pathList: ArrayList<PathItem> = ArrayList()
        pathList.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        // The document id is the review id rather than a reply id.
        pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_REVIEW_REPLY, viewModel.reviewID.toString()))

        FirestoreStore.getInstance().putStoreData(pathList, talkData, SilentReplyPutCallback())
    }
}
