/*
 * Single-method callback that receives the chosen Calendar as its only argument.
 */
package app.todo.common

import java.util.Calendar

interface DateSelectListener {
    fun onSelected(selectedCalendar: Calendar)
}
