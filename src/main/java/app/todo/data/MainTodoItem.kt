package app.todo.data

import app.todo3.TodoCategory
import java.util.Calendar

/**
 * Equality compares the calendar and the category list element by element.
 */
data class MainTodoItem(
    val calendar: Calendar,
    val arrCategoryData: ArrayList<TodoCategory>,
)
