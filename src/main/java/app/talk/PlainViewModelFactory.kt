/*
 * Factory that returns a new WriteReviewViewModel for any requested modelClass, with an unchecked
 * cast to T.
 */
package app.talk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import talk.viewmodel.WriteReviewViewModel

class PlainViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WriteReviewViewModel() as T
    }
}
