package talk.viewmodel

import n1.d_2
import n1.f_2
import org.json.JSONObject

/**
 * Completion of the review index update; the result is ignored.
 */
class ReviewUpdateDone : f_2 {
    override fun requestCompleted(content: JSONObject?, error: d_2?) {
    }
}
