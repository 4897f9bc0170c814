/*
 * Builds an AlertDialog around an inflated picker layout, sets its width on each resume, and on OK
 * hands the picker value to the first listener it finds, then closes.
 */
package app.dialog2

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvatia.gamora.R

/**
 * 반복 횟수(1~30)를 고르는 다이얼로그. TimePickerDialogFragment처럼 OnDateSetListener로 알려주며, 고른 값은 dayOfMonth에 담긴다.
 */
class DayPickerDialogFragment : DialogFragment() {

    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_day_picker, null)

        val btnOk = view.findViewById<TextView>(R.id.button_dialog_ok)
        val pickerDay = view.findViewById<NumberPicker>(R.id.picker_day)
        // Blocks focus on the picker's inner text field, so no keyboard opens and the value
        // changes only by scrolling.
        pickerDay.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        pickerDay.minValue = 1
        pickerDay.maxValue = 30

        // Listener order: the one from setListener, else the parent fragment, else the activity;
        // with none, the tap only closes the dialog.
        btnOk.setOnClickListener {
            (dateSetListener ?: parentFragment as? DatePickerDialog.OnDateSetListener ?: activity as? DatePickerDialog.OnDateSetListener)?.onDateSet(null, 0, 0, pickerDay.value)
            dialog?.cancel()
        }

        builder.setView(view)
        return builder.create()
    }

    /**
     * Runs once the window exists, giving it a fixed width while the height follows the content.
     */
    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.picker_time_dialog_width)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Held only in a field, so a fragment recreated by the system loses it and falls back to
     * parent or activity.
     */
    fun setListener(listener: DatePickerDialog.OnDateSetListener) {
        dateSetListener = listener
    }
}
