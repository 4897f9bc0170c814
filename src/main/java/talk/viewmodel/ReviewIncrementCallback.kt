/*
 * Raises a talk's lookup count by one whenever the talk read succeeds. The new value is written to
 * the talk document, and the same map goes to ReviewAlgoliaCallback for the search index.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.LinkedHashMap
import java.util.Locale

class ReviewIncrementCallback(private val viewModel: DetailTalkViewModel) : FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // Unlike the other counters here, a missing field counts as 0. The first lookup therefore
        // writes 1 instead of skipping.
        val lookUp: Int = (talkServerData[TalkData.LOOKUP]?.let { (it as Long).toInt() } ?: 0)
        val talkData: MutableMap<String, Any> = LinkedHashMap()
        talkData[TalkData.LOOKUP] = lookUp + 1
        val pathList: MutableList<PathItem> = mutableListOf()
        pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_BOARD, Locale.getDefault().language))
        pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_TALK, viewModel.talkID.toString()))
        // talkData is shared by the write and ReviewAlgoliaCallback, so both stores get the same
        // value.
        FirestoreStore.instance.putStoreData(pathList, talkData, ReviewAlgoliaCallback(viewModel, talkData))
    }

    override fun onFailGetData(e: Exception?) {
    }
}
