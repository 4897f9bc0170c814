/*
 * Factory that returns a new TipnTalkViewModel built with the given context for any requested
 * modelClass, with an unchecked cast to T.
 */
package app.talk

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import talk.viewmodel.TipnTalkViewModel

class ContextViewModelFactory(val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TipnTalkViewModel(context) as T
    }
}
