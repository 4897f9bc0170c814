/*
 * Runs after the raised lookup count reaches Firestore and copies that same map into the search
 * index. The index then holds the same value as the talk document. A failed write leaves the index
 * untouched.
 */
package talk.viewmodel

import app.firestore.FirestoreStore
import com.welvatia.gamora.R
import java.util.Locale
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import org.json.JSONObject
import app.util.JsonUtils

/**
 * Sends the written lookup map to the talk index of the device language, e.g. "talk_en".
 */
class ReviewAlgoliaCallback(val viewModel: DetailTalkViewModel, private val map: MutableMap<String, Any>) : FirestoreStore.PutListener {
    /**
     * A new Client is built from the app's string resources on each call.
     */
    override fun onSuccessPutData() {
        // Algolia 업데이트.
        val client: Client = Client(viewModel.context.getString(R.string.algolia_application_id), viewModel.context.getString(
            R.string.algolia_application_api_key))
        // The language is read from the locale when this callback runs, not when the write was
        // started.
        val index: Index = client.getIndex("talk_" + Locale.getDefault().language)
        val objectID = viewModel.talkData.value?.objectID
        // Skipped when the talk data or its objectID is null.
        objectID?.let {
            index.partialUpdateObjectAsync(
                JSONObject(JsonUtils.toMap(map as Map<*, *>?)),
                objectID,
                ReviewUpdateDone()
            )
        }
    }

    /**
     * Write failures are ignored.
     */
    override fun onFailPutData(e: Exception) {
    }
}
