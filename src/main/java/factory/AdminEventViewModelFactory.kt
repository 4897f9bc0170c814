/*
 * Creates an AdminEventViewModel on the given context for any requested class, cast to T.
 */
package factory

import admin.penalty.AdminEventViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AdminEventViewModelFactory(val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AdminEventViewModel(context) as T
    }
}
