package talk.viewmodel

import n1.d_2
import n1.f_2
import org.json.JSONObject

/**
 * Completion of the talk index update; the result is ignored.
 */
class TalkUpdateDone : f_2 {
    override fun requestCompleted(content: JSONObject?, error: d_2?) {
    }
}
