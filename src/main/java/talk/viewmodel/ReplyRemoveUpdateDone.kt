/*
 * Ignores the result and any error of the Algolia update sent after a reply is removed.
 */
package talk.viewmodel

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import org.json.JSONObject

class ReplyRemoveUpdateDone : CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
    }
}
