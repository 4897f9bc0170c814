/*
 * Ignores the result and any error of the Algolia lookup-count update.
 */
package talk.viewmodel

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import org.json.JSONObject

class ReviewUpdateDone : CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
    }
}
