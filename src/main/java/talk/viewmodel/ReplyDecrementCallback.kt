/*
 * Lowers one reply's reply count by one. The stored count comes from the read, and count minus one
 * is written to the reply document nested under the current talk. ReplyDecrementPutCallback
 * receives the write result.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.LinkedHashMap
import java.util.Locale

class ReplyDecrementCallback(val viewModel: DetailTalkViewModel, private val replyID: Long) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If the read has no reply count, nothing is written.
        talkServerData[TalkData.REPLY_CNT]?.let { count ->
            val talkData: MutableMap<String, Any> = LinkedHashMap()
            // For example, a stored Long 3 is written as the Int 2.
            talkData[TalkData.REPLY_CNT] = (count as Long).toInt() - 1

            val pathList: MutableList<PathItem> = mutableListOf()
            pathList.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()))
            // This third segment makes the write target the reply named by replyID inside the
            // talk, not the talk itself.
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_REPLY, replyID.toString()))
            FirestoreStore.instance.putStoreData(pathList, talkData, ReplyDecrementPutCallback())
        }
    }

    /**
     * Failed reads are dropped without any write.
     */
    override fun onFailGetData(e: Exception?) {
    }
}
