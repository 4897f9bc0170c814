/*
 * Ends the index update by clearing loading and signaling that removal finished, whether or not
 * Algolia reported an error.
 */
package talk.viewmodel

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import org.json.JSONObject

class ReviewIndexUpdateListener internal constructor(private val viewModel: DetailReviewViewModel) : CompletionHandler {
    override fun requestCompleted(result: JSONObject?, error: AlgoliaException?) {
        viewModel.isLoading.postValue(false)
        viewModel.isRemoveFinish.postValue(true)

    }
}
