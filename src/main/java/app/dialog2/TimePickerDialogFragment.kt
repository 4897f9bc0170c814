/*
 * Shows a 12-hour time picker with AM/PM, hour and minute wheels, starting from a time string, and
 * reports the chosen values through a DatePickerDialog.OnDateSetListener. Callers must call
 * setTime before the dialog is created and setListener before OK is pressed, because
 * onCreateDialog parses the time and OK calls the listener directly.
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

class TimePickerDialogFragment : DialogFragment() {

    companion object

    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    private var time : String? = null

    /**
     * Reads and writes the same backing field that setTime sets.
     */
    internal var mTime: String?
        get() = time
        set(time) {
            this.time = time
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.dialog_time_picker, null)

        // ボタン
        val btnOk = view.findViewById<TextView>(R.id.button_dialog_ok)

        // ピッカー
        val pikerAmPm = view.findViewById<NumberPicker>(R.id.picker_ampm)
        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values are picked by scrolling rather than typing.
        pikerAmPm.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        val pikerHour = view.findViewById<NumberPicker>(R.id.picker_hour)
        pikerHour.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        val pikerMinute = view.findViewById<NumberPicker>(R.id.picker_minute)
        pikerMinute.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        // ボタン押下イベント
        btnOk.setOnClickListener {
            // The listener's year, month and day slots carry the AM/PM index (0 for AM, 1 for PM),
            // the hour from 1 to 12 and the minute from 0 to 59. The view argument is null.
            dateSetListener!!.onDateSet(
                null,
                pikerAmPm.value,
                pikerHour.value,
                pikerMinute.value
            )

            dialog?.cancel()
        }
        // 午前・午後
        pikerAmPm.minValue = 0
        pikerAmPm.maxValue = 1
        pikerAmPm.displayedValues = arrayOf("AM", "PM")

        // 時
        pikerHour.minValue = 1
        pikerHour.maxValue = 12
        // Zero-pads the number, so 7 is shown as 07.
        pikerHour.setFormatter { i -> String.format("%02d", i) }

        // 分
        pikerMinute.minValue = 0
        pikerMinute.maxValue = 59
        pikerMinute.setFormatter { i -> String.format("%02d", i) }

        // デフォルト日時
        val s = time
        // Expects three parts separated by slashes. For example, "PM/07/30" sets AM/PM to 1, the
        // hour to 7 and the minute to 30. Any first part other than exactly "AM" selects PM.
        val timeSplit =s!!.split("/")

        if(timeSplit[0] == "AM"){
            pikerAmPm.value = 0
        }else{
            pikerAmPm.value = 1
        }
        pikerHour.value = timeSplit[1].toInt()
        pikerMinute.value = timeSplit[2].toInt()

        builder.setView(view)
        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.picker_time_dialog_width)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * リスナーを追加
     */
    fun setListener(listener: DatePickerDialog.OnDateSetListener) {
        dateSetListener = listener
    }

    /**
     * 選択日時を設定
     */
    fun setTime(time: String) {
        this.time = time
    }
}
