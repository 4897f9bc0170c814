/*
 * Shows a dialog listing the strings passed in the "DATA" argument array, one tappable row per
 * string, and reports the tapped text to a listener before it dismisses. onCreateDialog inflates
 * the container, records the item count and adds the rows in order. onResume then sizes the window
 * from dimension resources and makes its background transparent.
 */
package app.dialog2

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.todo2.TodoHelper
import com.welvatia.gamora.R

class ListDialogFragment : DialogFragment() {

    var mListLayout: LinearLayout? = null
    private var itemClickListener: OnItemClickListener? = null
    private var itemCount:Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.dialog_week_every_picker, null)

        mListLayout = view.findViewById(R.id.list_layout)
        val data = arguments?.getStringArray("DATA")
        // This is set before the loop because addItemView compares each index with this count to
        // style the first and last rows. With no argument it stays null and no rows are added.
        itemCount = data?.size
        data?.forEachIndexed {index,text ->
            addItemView(text,index)
        }
        builder.setView(view)
        return builder.create()
    }

    private fun addItemView(text: String, index:Int) {
        val item = View.inflate(context, R.layout.item_list_dialog, null)
        val tvList = item.findViewById<TextView>(R.id.list_item_view)
        val splitView = item.findViewById<View>(R.id.list_split)
        tvList.text = text

        val lp = tvList.layoutParams as LinearLayout.LayoutParams
        // With three items, index 0 gets an 8 px top margin, and index 2 hides its divider and
        // gets an 8 px bottom margin. A single item matches the last-row branch first, so it gets
        // only the bottom margin and loses its divider.
        itemCount?.let { count ->
            if(index == count-1 ){
                splitView.visibility = View.GONE
                lp.bottomMargin = 8
            }else if(index == 0) {
                lp.topMargin = 8

            }
        }
        tvList.setOnClickListener {
            // If no listener has been set, a tap only dismisses the dialog.
            itemClickListener?.onClick(tvList.text.toString())
            dismiss()
        }
        mListLayout?.addView(item)
    }




    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.picker_category_dialog_width)

        val height =  TodoHelper.getDisplayHeight(context!!) - resources.getDimensionPixelSize(R.dimen.picker_category_dialog_minus_margin)

        dialog?.window!!.setLayout(width, height)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    interface OnItemClickListener {
        fun onClick(text: String)
    }

    fun setOnListDialogClickListener(listDialogClickListener: OnItemClickListener) {
        itemClickListener = listDialogClickListener
    }
}
