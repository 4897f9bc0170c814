/*
 * Raises a talk's like count by one. A successful read supplies the stored count, and count plus
 * one is written back to that talk document. LikeIncrementAlgoliaCallback then updates local state
 * and the search index with the same map.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.LinkedHashMap
import java.util.Locale

class LikeIncrementCallback(val viewModel: DetailTalkViewModel) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If the like count field is missing, there is no write and no follow-up.
        talkServerData[TalkData.LIKE_CNT]?.let { count ->
            val talkData: MutableMap<String, Any> = LinkedHashMap()
            // A stored 7, read as a Long, is written as the Int 8. The map holds only this one
            // field.
            talkData[TalkData.LIKE_CNT] = (count as Long).toInt() + 1

            val pathList: MutableList<PathItem> = mutableListOf()
            // The path is the board document named by the device language, then the talk document
            // named by talkID.
            pathList.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_BOARD,
                    Locale.getDefault().language
                )
            )
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()))
            FirestoreStore.instance.putStoreData(
                pathList,
                talkData,
                LikeIncrementAlgoliaCallback(viewModel,talkData)
            )
        }
    }

    /**
     * Read failures are ignored.
     */
    override fun onFailGetData(e: Exception?) {
    }
}
