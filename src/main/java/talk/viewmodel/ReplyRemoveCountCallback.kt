/*
 * Lowers the talk's reply count by one after a reply is removed. The read supplies the stored
 * count, and count minus one is written to the talk document. ReplyRemoveAlgoliaCallback then
 * handles loading state and the search index.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.LinkedHashMap
import java.util.Locale

class ReplyRemoveCountCallback(val viewModel: DetailTalkViewModel) : FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If the count field is missing, nothing is written. ReplyRemoveAlgoliaCallback then never
        // runs, and the loading flag it clears is left as it was.
        talkServerData[TalkData.REPLY_CNT]?.let { count ->
            val talkData: MutableMap<String, Any> = LinkedHashMap()
            // For example, a stored 4 becomes 3.
            talkData[TalkData.REPLY_CNT] = (count as Long).toInt() - 1

            val pathList: MutableList<PathItem> = mutableListOf()
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()))
            FirestoreStore.instance.putStoreData(pathList, talkData, ReplyRemoveAlgoliaCallback(viewModel, talkData))
        }
    }

    override fun onFailGetData(e: Exception?) {
    }
}
