/*
 * Raises a talk's reply count by one. The read supplies the stored count, and count plus one is
 * written to the talk document. TalkAlgoliaCallback then copies the same map into the search
 * index.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.LinkedHashMap
import java.util.Locale

class TalkReplyIncrementCallback(private val viewModel: DetailTalkViewModel) : FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If there is no count field, there is no write and no index update.
        talkServerData[TalkData.REPLY_CNT]?.let { count ->
            val talkData: MutableMap<String, Any> = LinkedHashMap()
            // For example, a stored Long 9 is put in the map as the Int 10.
            talkData[TalkData.REPLY_CNT] = (count as Long).toInt() + 1

            val pathList: MutableList<PathItem> = mutableListOf()
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()))
            FirestoreStore.instance.putStoreData(pathList, talkData, TalkAlgoliaCallback(viewModel,talkData))
        }
    }
    /**
     * Read failures leave both Firestore and the index unchanged.
     */
    override fun onFailGetData(e: Exception?) {
    }
}
