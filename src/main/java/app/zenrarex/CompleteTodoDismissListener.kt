package app.zenrarex

import app.todo3.DismissAction
import app.todo3.TodoItem

interface CompleteTodoDismissListener {
    fun onDismiss(action: DismissAction, item: TodoItem)
}
