/*
 * Callback that receives the calendar date the user clicked.
 */
package app.zenrarex

import java.util.Calendar

interface DateClickListener {
    fun onDateClick(date: Calendar)
}
