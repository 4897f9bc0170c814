/*
 * Ignores the content and error of the Algolia update sent by TalkAlgoliaCallback.
 */
package talk.viewmodel

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import org.json.JSONObject

class TalkUpdateDone : CompletionHandler {
    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
    }
}
