/*
 * Factory that returns a new TipViewModel built with the given LokiRepository for any requested
 * modelClass, with an unchecked cast to T.
 */
package app.talk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.LokiRepository
import talk.viewmodel.TipViewModel

class ReviewRepositoryViewModelFactory(private val repository: LokiRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TipViewModel(repository) as T
    }
}
