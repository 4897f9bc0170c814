/*
 * Shows a toast whose view is a custom inflated layout holding the message text, stretched across
 * the bottom of the screen. Each static helper builds a new CustomToast and calls showToast, which
 * inflates the layout, fills its message view and passes it to displayToast for placement and
 * display.
 */
package app.dialog2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import todo.ViewIds
import com.welvatia.gamora.R

class CustomToast(private val mContext: Context) : Toast(mContext) {

    companion object {

        fun showToastLongMessage(context: Context?, message: String){
            showToastMessage(context,message,LENGTH_LONG)
        }

        @JvmOverloads
        fun showToastMessage(context: Context?, message: String, duration: Int = LENGTH_SHORT){
            // The context must be non-null. Each call builds and shows a separate toast.
            CustomToast(context!!).showToast(message,duration)
        }

        @JvmOverloads
        fun showToastMessage(context: Context?, messageID: Int, duration: Int = LENGTH_SHORT){
            // The resource id is turned into text with the same context before the toast is shown.
            CustomToast(context!!).showToast(context.resources.getString(messageID),duration)
        }
    }

    private fun displayToast(toast_: Toast, _inflate:View, duration: Int) {
        toast_.setGravity(
            Gravity.BOTTOM or Gravity.FILL_HORIZONTAL,
            0, 0
        )
        toast_.duration = duration
        toast_.view = _inflate
        toast_.show()
    }

    fun showToast(content: String, duration: Int) {
        val inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater
        val _inflate =
            inflater.inflate(R.layout.layout_gamora_toast, null)
        _inflate
            .findViewById<TextView>(ViewIds.toast_msg)
            .text = content
        displayToast(this, _inflate, duration)
    }


}
