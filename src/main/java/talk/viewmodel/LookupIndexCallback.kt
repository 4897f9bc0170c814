/*
 * Once the lookup count is stored, sends the same field to the Algolia index for the device
 * language as a partial update.
 */
package talk.viewmodel

import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import app.firestore.FirestoreStore
import app.util.JsonUtils
import com.welvatia.gamora.R
import org.json.JSONObject
import java.util.Locale

class LookupIndexCallback(private val viewModel: DetailReviewViewModel, private val updateData: MutableMap<String, Any>): FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        // A new client is built on each call from string resources. The index name is review_ plus
        // the language code, for example review_en.
        val index: Index = Client(
            viewModel.context.getString(R.string.algolia_application_id),
            viewModel.context.getString(R.string.algolia_application_api_key)
        ).getIndex("review_" + Locale.getDefault().language)
        // The update is sent only when both the review data and its objectID are present.
        viewModel.reviewData.value?.let { reviewData ->
            reviewData.objectID?.let { objectID ->
                index.partialUpdateObjectAsync(JSONObject(JsonUtils.toMap(updateData)), objectID, IndexUpdateListener())
            }
        }
    }

    override fun onFailPutData(e: Exception) {
    }
}
