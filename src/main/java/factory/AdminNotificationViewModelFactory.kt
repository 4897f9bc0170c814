/*
 * Creates an AdminUserViewModel on the given context for any requested class, cast to T.
 */
package factory

import admin.penalty.AdminUserViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AdminNotificationViewModelFactory(val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AdminUserViewModel(context) as T
    }
}
