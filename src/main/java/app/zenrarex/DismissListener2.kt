package app.zenrarex

import app.todo3.DismissAction
import app.todo3.TodoItem

/**
 * Both action and item are nullable; implementers must handle null.
 */
interface DismissListener2 {
    fun onDismiss(action: DismissAction?, item: TodoItem?)
}
