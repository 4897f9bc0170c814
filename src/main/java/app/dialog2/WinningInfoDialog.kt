/*
 * A title-less form for a winner notice: a message, a gift, a limit date and whether an address is
 * needed. The date row opens a system DatePickerDialog set to today. The picked date is written
 * straight into eventUserListData and displayed formatted. Submit copies the other fields into
 * that same object, passes it to WinningInfoListener and dismisses. If any field is missing it
 * returns silently and the dialog stays open.
 */
package app.dialog2

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.todo2.TodoHelper
import todo.ViewIds
import com.welvatia.gamora.R
import model.EventUserListData
import java.util.Calendar
import java.util.Locale

class WinningInfoDialog(val mContext: Context, val eventUserListData: EventUserListData, val onInputWinningInfoListener: WinningInfoListener) : Dialog(mContext) {

    private fun cancelClicked(view: View) {
        dismiss()
    }

    private fun showDatePicker(view: View) {
        val datePickerDialog = DatePickerDialog(mContext, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                val calendar = Calendar.getInstance()
                // Keeps the current time of day and uses the picker's zero-based month, so
                // choosing 5 March sets month 2.
                calendar.set(year, month, dayOfMonth)
                // limitDate changes on the shared object as soon as a date is picked, even if the
                // form is later cancelled.
                eventUserListData.limitDate = calendar.timeInMillis
                findViewById<TextView>(ViewIds.tv_limit_date).text = TodoHelper.getModifiedLocaleDate(
                    Locale.getDefault(),
                    eventUserListData.limitDate!!
                )

            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(
            Calendar.DAY_OF_MONTH))

        datePickerDialog.show()
    }

    private fun submitClicked(view: View) {
        if (findViewById<EditText>(ViewIds.edit_msg).text.length == 0) {
            return
        }
        if (findViewById<EditText>(ViewIds.edit_gift).text.length == 0) {
            return
        }
        // This checks the displayed date text, not limitDate itself.
        if (findViewById<TextView>(ViewIds.tv_limit_date).text.length == 0) {
            return
        }
        if (!findViewById<RadioButton>(ViewIds.radio_address_need).isChecked &&
            !findViewById<RadioButton>(ViewIds.radio_address_not_need).isChecked) {
            return
        }

        eventUserListData.winningNotiMsg = findViewById<EditText>(ViewIds.edit_msg).text.toString()
        eventUserListData.winningProduct = findViewById<EditText>(ViewIds.edit_gift).text.toString()
        // True only when the "need" option is checked. The check above guarantees that one of the
        // two options is selected.
        eventUserListData.needAddress = findViewById<RadioButton>(ViewIds.radio_address_need).isChecked
        onInputWinningInfoListener.onCompleteInput(eventUserListData)

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_event_winning_user_layout)

        findViewById<TextView>(ViewIds.btn_cancel).setOnClickListener { view -> cancelClicked(view) }
        findViewById<LinearLayout>(ViewIds.btn_input_limit_date).setOnClickListener { view -> showDatePicker(view) }
        findViewById<TextView>(ViewIds.btn_ok).setOnClickListener { view -> submitClicked(view) }
    }
}
