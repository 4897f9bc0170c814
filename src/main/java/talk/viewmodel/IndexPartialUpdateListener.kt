package talk.viewmodel

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import org.json.JSONObject

/**
 * A new instance is passed with each partial index update.
 */
class IndexPartialUpdateListener: CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
        // The result of the index update is ignored
    }

}
