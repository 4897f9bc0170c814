/*
 * Returns a new PlanViewModel from each create call, whatever modelClass is requested.
 */
package plan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlanViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PlanViewModel() as T
    }
}
