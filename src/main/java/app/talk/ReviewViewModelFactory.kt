/*
 * Factory that returns a new DetailReviewViewModel built from the stored context and reviewID,
 * whatever modelClass is requested. The cast to T is unchecked.
 */
package app.talk

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import talk.viewmodel.DetailReviewViewModel

class ReviewViewModelFactory(
    val context: Context,
    val reviewID: Long
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DetailReviewViewModel(context, reviewID) as T
    }
}
