/*
 * After the review's reply count is stored, sends the same field to the Algolia index for the
 * device language as a partial update whose result is ignored. A failed write does nothing.
 */
package talk.viewmodel

import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import app.firestore.FirestoreStore
import app.util.JsonUtils
import com.welvatia.gamora.R
import org.json.JSONObject
import java.util.Locale

class ReplyIncrementIndexCallback(private val viewModel: DetailReviewViewModel, private val updateData: MutableMap<String, Any>) : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        // The index name joins review_ with the language code, for example review_ko when the
        // device language is Korean.
        val index: Index = Client(
            viewModel.context.getString(R.string.algolia_application_id),
            viewModel.context.getString(R.string.algolia_application_api_key)
        ).getIndex("review_" + Locale.getDefault().language)
        viewModel.reviewData.value?.let { reviewData ->
            reviewData.objectID?.let { objectID ->
                index.partialUpdateObjectAsync(JSONObject(JsonUtils.toMap(updateData)), objectID, IndexPartialUpdateNoopListener())
            }
        }
    }

    override fun onFailPutData(e: Exception) {
    }
}
