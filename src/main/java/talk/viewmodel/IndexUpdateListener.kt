package talk.viewmodel

import algolia.AlgoliaException
import algolia.CompletionHandler
import org.json.JSONObject

/**
 * A new instance is passed to each lookup-count index update.
 */
class IndexUpdateListener: CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
        // The result of the index update is ignored
    }

}
