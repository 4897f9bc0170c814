/*
 * Shows a dialog with no title, an optional message and a close button that dismisses it.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import todo.ViewIds
import com.welvatia.gamora.R

class InfoDialog(context: Context, val msg: String?) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_info_layout)

        //data init
        msg?.let{
            findViewById<TextView>(ViewIds.tv_msg).apply {
                text = msg
            }
        }

        // Close only dismisses the dialog and reports nothing back to the caller.
        findViewById<TextView>(ViewIds.btn_close).apply {
            setOnClickListener {
                dismiss()
            }
        }
    }

}
