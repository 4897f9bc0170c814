/*
 * Creates an AdminPenaltyViewModel on the given context for any requested class, cast to T.
 */
package factory

import admin.penalty.AdminPenaltyViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AdminPenaltyViewModelFactory(val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AdminPenaltyViewModel(context) as T
    }
}
