/*
 * Supplies view models to ViewModelProvider and returns a new RoomViewModel whatever class is
 * requested.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import partner.RoomViewModel

class ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RoomViewModel() as T
    }
}
