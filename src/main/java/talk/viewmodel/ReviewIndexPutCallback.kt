/*
 * After a review write succeeds, sends the same field map as a partial update to the Algolia index
 * for the device language, matched by the review's objectID; ReviewIndexUpdateListener then ends
 * loading. A failed write only clears loading.
 */
package talk.viewmodel

import app.firestore.FirestoreStore
import com.algolia.search.saas.Client
import com.welvatia.gamora.R
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.Locale

class ReviewIndexPutCallback internal constructor(private val viewModel: DetailReviewViewModel, private val talkDataRef: Ref.ObjectRef<Map<String, Any>>) : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        // Sync the changed fields to the search index of the current language
        val client = Client(viewModel.context.getString(R.string.algolia_application_id), viewModel.context.getString(R.string.algolia_application_api_key))
        // The index name joins the prefix and the language, e.g. "review_en".
        val index = client.getIndex("review_" + Locale.getDefault().language)

        val objectId = viewModel.reviewData.value?.objectID

        // With no review loaded there is no objectID, so no update is sent and loading is not
        // cleared here.
        objectId?.let {
            index.partialUpdateObjectAsync(JSONObject(talkDataRef.element.toMap()), objectId, ReviewIndexUpdateListener(viewModel))
        }
    }

    override fun onFailPutData(e: Exception) {
        viewModel.isLoading.postValue(false)
    }

}
