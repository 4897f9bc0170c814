/*
 * Finishes a reply removal once the lowered reply count is written. It clears the loading flag and
 * asks the screen to refresh. It then sends the same count map as a partial update to the
 * device-language Algolia index.
 */
package talk.viewmodel

import app.firestore.FirestoreStore
import com.welvatia.gamora.R
import java.util.Locale
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import org.json.JSONObject
import app.util.JsonUtils

class ReplyRemoveAlgoliaCallback(val viewModel: DetailTalkViewModel, val map: MutableMap<String, Any>) : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        // Loading and refresh are posted on both success and failure, so either outcome ends the
        // loading state.
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
        val client: Client = Client(viewModel.context.getString(R.string.algolia_application_id), viewModel.context.getString(
            R.string.algolia_application_api_key))
        val index: Index = client.getIndex("talk_" + Locale.getDefault().language)
        val objectID = viewModel.talkData.value?.objectID
        // If there is no objectID, the index is not updated.
        objectID?.let {
            index.partialUpdateObjectAsync(JSONObject(JsonUtils.toMap(map as Map<*, *>?)), objectID, ReplyRemoveUpdateDone())
        }
    }

    /**
     * A failed write still ends loading and refreshes, but it skips the index.
     */
    override fun onFailPutData(e: Exception) {
        viewModel.isLoading.postValue(false)
        viewModel.isRefresh.postValue(true)
    }
}
