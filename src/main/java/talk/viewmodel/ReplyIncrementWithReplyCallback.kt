/*
 * Raises the reply count of one reply by one. That reply is the document named by replyID under
 * the current talk. The stored count comes from the read, count plus one is written back, and
 * ReplyIncrementPutCallback receives the write result.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.LinkedHashMap
import java.util.Locale

class ReplyIncrementWithReplyCallback(
    private val viewModel: DetailTalkViewModel,
    private val replyID: Long
) : FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If the reply count field is missing, the write is skipped.
        talkServerData[TalkData.REPLY_CNT]?.let { count ->
            val talkData: MutableMap<String, Any> = LinkedHashMap()
            // For example, a stored Long 0 is written as the Int 1.
            talkData[TalkData.REPLY_CNT] = (count as Long).toInt() + 1

            val pathList: MutableList<PathItem> = mutableListOf()
            pathList.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()))
            // The path nests three levels: board by language, talk by talkID, then reply by
            // replyID.
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyID.toString()))
            FirestoreStore.instance.putStoreData(pathList, talkData, ReplyIncrementPutCallback())
        }
    }

    /**
     * A failed read writes nothing.
     */
    override fun onFailGetData(e: Exception?) {
    }
}
