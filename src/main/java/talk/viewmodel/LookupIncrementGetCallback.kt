/*
 * Increments a review's lookup count. It reads the review document and writes the count plus one
 * to the review under the board for the device language. It then hands the same map to
 * LookupIndexCallback, so the search index can receive the new value. A failed read does nothing.
 */
package talk.viewmodel

import app.filter.PathItem
import app.firestore.FirestoreStore
import app.talk2.TalkData
import app.todo2.AppConstants
import java.util.Locale

class LookupIncrementGetCallback(private val viewModel: DetailReviewViewModel) :
    FirestoreStore.DocumentListener {
    override fun onSuccessGetData(talkServerData: Map<String, Any>) {
        // A missing count is treated as 0, so the first write stores 1.
        val lookUp = (talkServerData[TalkData.LOOKUP] as Long?)?.toInt() ?: 0
        val updateData = mutableMapOf<String, Any>()
        updateData[TalkData.LOOKUP] = lookUp + 1
        var pathItemList = mutableListOf<PathItem>()
        pathItemList.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_BOARD,
                Locale.getDefault().language
            )
        )
        pathItemList.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_REVIEW,
                viewModel.reviewID.toString()
            )
        )
        FirestoreStore.instance.putStoreData(
            pathItemList,
            updateData,
            LookupIndexCallback(viewModel, updateData)
        )
    }

    override fun onFailGetData(e: Exception?) {
    }
}
