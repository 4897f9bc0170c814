/*
 * Runs after the raised like count reaches Firestore. It copies the new count into the view
 * model's talk data, marks the talk as liked and posts that state. It then sends the same
 * one-field map as a partial update to the Algolia index for the device language.
 */
package talk.viewmodel

import app.firestore.FirestoreStore
import app.talk2.TalkData
import com.welvatia.gamora.R
import java.util.Locale
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import org.json.JSONObject
import app.util.JsonUtils

class LikeIncrementAlgoliaCallback(val viewModel: DetailTalkViewModel, private val map: MutableMap<String, Any>) : FirestoreStore.PutListener {
    override fun onSuccessPutData() {
        // The map holds the new count as an Int, as LikeIncrementCallback builds it, so this cast
        // matches what was written.
        viewModel.talkData.value?.linkCnt = map[TalkData.LIKE_CNT] as Int

        viewModel.talkData.value?.isLike = true
        // postValue lets this run off the main thread, and observers get true on a later
        // main-thread pass.
        viewModel.isLikeTalk.postValue(true)

        // Algolia 업데이트.
        val client: Client = Client(
            viewModel.context.getString(R.string.algolia_application_id),
            viewModel.context.getString(R.string.algolia_application_api_key)
        )
        // The index name is "talk_" plus the language code, for example "talk_en".
        val index: Index = client.getIndex("talk_" + Locale.getDefault().language)
        val objectID = viewModel.talkData.value?.objectID
        // Without talk data or an objectID, the search index is left unchanged.
        objectID?.let {
            index.partialUpdateObjectAsync(
                JSONObject(JsonUtils.toMap(map as Map<*, *>?)),
                objectID,
                LikeUpdateDone()
            )
        }
    }

    /**
     * After a failed write, neither local state nor the index is touched.
     */
    override fun onFailPutData(e: Exception) {
    }
}
