/*
 * Factory that returns a new TipViewModel built with null for any requested modelClass, with an
 * unchecked cast to T.
 */
package app.talk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import talk.viewmodel.TipViewModel

class DefaultViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TipViewModel(null) as T
    }
}
