package talk.viewmodel

import algolia.AlgoliaException
import algolia.CompletionHandler
import org.json.JSONObject

/**
 * A completion handler that discards both the result and the error.
 */
class IndexPartialUpdateNoopListener: CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
    }
}
