/*
 * Creates an AdminQuestionViewModel on the given context for any requested class, cast to T.
 */
package factory

import admin.penalty.AdminQuestionViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AdminQuestionViewModelFactory(val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AdminQuestionViewModel(context) as T
    }
}
