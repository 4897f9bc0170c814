/*
 * Factory that returns a new WriteTalkViewModel for any requested modelClass, with an unchecked
 * cast to T.
 */
package app.talk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import talk.viewmodel.WriteTalkViewModel

class RecordViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WriteTalkViewModel() as T
    }
}
