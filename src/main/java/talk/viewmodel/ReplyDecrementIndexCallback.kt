/*
 * After the reply-count write, clears loading and requests a refresh on either outcome. On success
 * it also sends the new count to the Algolia index for the device language as a partial update.
 */
package talk.viewmodel

import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import app.firestore.FirestoreStore
import app.util.JsonUtils
import com.welvatia.gamora.R
import org.json.JSONObject
import java.util.Locale

class ReplyDecrementIndexCallback(private val viewModel: DetailReviewViewModel, private val updateData: MutableMap<String, Any>): FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        // The UI state is posted before the index call, so the refresh does not wait on the index.
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
        val index: Index = Client(
            viewModel.context.getString(R.string.algolia_application_id),
            viewModel.context.getString(R.string.algolia_application_api_key)
        ).getIndex("review_" + Locale.getDefault().language)
        // The index update is skipped when the review data or its objectID is absent.
        viewModel.reviewData.value?.let { reviewData ->
            reviewData.objectID?.let { objectID ->
                index.partialUpdateObjectAsync(JSONObject(JsonUtils.toMap(updateData)), objectID, IndexPartialUpdateListener())
            }
        }
    }

    override fun onFailPutData(e: Exception) {
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
    }
}
