/*
 * A completion handler for an Algolia index update that ignores both the returned content and any
 * error.
 */
package talk.viewmodel

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import org.json.JSONObject

class IndexPartialUpdateNoopListener: CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
    }
}
