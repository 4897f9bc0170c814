/*
 * Lowers a talk's like count by one on the server. When the talk read succeeds, it takes the
 * stored count and writes count minus one back to the same talk document.
 * DetailTalkViewModel.LikePutCallback then gets the written map.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.LinkedHashMap
import java.util.Locale

class LikeDecrementCallback(val viewModel: DetailTalkViewModel) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // If the read has no like count field, nothing is written and no callback follows.
        talkServerData[TalkData.LIKE_CNT]?.let { count ->
            val talkData: MutableMap<String, Any> = LinkedHashMap()
            // The stored value is cast as a Long, so a stored 5 is written back as the Int 4.
            talkData[TalkData.LIKE_CNT] = (count as Long).toInt() - 1

            val pathList: MutableList<PathItem> = mutableListOf()
            // The path is the board document named by the device language code, then the talk
            // document named by viewModel.talkID.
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
                DetailTalkViewModel.LikePutCallback(viewModel, talkData)
            )
        }
    }

    /**
     * A failed read is dropped, and no count is written.
     */
    override fun onFailGetData(e: Exception?) {
    }
}
