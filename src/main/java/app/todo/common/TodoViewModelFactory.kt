package app.todo.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.todo4.TodoViewModel

// ViewModelProvider.Factory 패턴 사용시
class TodoViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TodoViewModel() as T
    }
}
