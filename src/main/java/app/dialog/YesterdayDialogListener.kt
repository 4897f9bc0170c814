/*
 * Callback that receives yesterday's date when the user asks to open it.
 */
package app.dialog

import java.util.Calendar

interface YesterdayDialogListener {
    fun gotoYesterdayTodo(yesterday: Calendar)
}
