package app.todo.footer

import app.todo3.TodoItem

interface TodoItemSelectListener {

    fun onSelectTodoItem(item: TodoItem)
}
