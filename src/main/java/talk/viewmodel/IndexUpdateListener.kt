package talk.viewmodel

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import org.json.JSONObject

/**
 * A new instance is passed to each lookup-count index update.
 */
class IndexUpdateListener: CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
        // The result of the index update is ignored
    }

}
