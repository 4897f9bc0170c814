/*
 * A dialog fragment showing a calendar bounded by a minimum and a maximum date, with its
 * navigation hidden. By default the range runs from now to 500 days ahead, and either constructor
 * replaces the bounds. Tapping a day only records it; the confirm button then passes the recorded
 * Calendar to the DateSelectListener and dismisses. onCreateDialog builds the view, and onResume
 * sizes the window.
 */
package app.dialog2

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.todo.common.DateSelectListener
import app.todo2.TodoHelper
import com.applandeo.materialcalendarview.CalendarView
import com.welvatia.gamora.R
import java.util.Calendar
import com.applandeo.materialcalendarview.EventDay

class OneDayPickerDialog() : DialogFragment() {
    var mOnSelectedCalendarListener: DateSelectListener? = null
    /**
     * If no day is tapped before confirming, the listener receives the moment the fragment was
     * created.
     */
    var mSelectedCalendar: Calendar = Calendar.getInstance()
    var mMinimumDate: Calendar = Calendar.getInstance()
    var mMaximumDate: Calendar = Calendar.getInstance()

    init {
        // The init block runs before the secondary constructors' bodies, so a caller-supplied
        // maximum replaces this 500-day default.
        mMaximumDate.add(Calendar.DAY_OF_MONTH, 500)
    }

    constructor(maxAmount: Calendar) : this() {
        mMaximumDate = maxAmount
    }

    constructor(minAmount: Calendar, maxAmount: Calendar) : this() {
        mMinimumDate = minAmount
        mMaximumDate = maxAmount
    }

    private fun onDaySelected(eventDay: EventDay) {
        mSelectedCalendar = eventDay.calendar
    }

    private fun onConfirmClicked(view : View) {
        // With no listener set, confirm does nothing and the dialog stays open.
        mOnSelectedCalendarListener?.let {
            it.onSelected(mSelectedCalendar)
            dismiss()
        }
    }

    fun setOnSelectedCalendarListener(onSelectCalendar: DateSelectListener) {
        mOnSelectedCalendarListener = onSelectCalendar
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)

        // Requires the fragment to be attached to an activity, or the !! throws.
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.dialog_one_day_picker, null)

        val calendarView = view.findViewById<CalendarView>(R.id.calendarView)

        // Moves the minimum back one day, in place, before handing it to the calendar. Because the
        // stored Calendar itself is changed, the shift accumulates each time the dialog is
        // rebuilt. It also shows up in any Calendar the caller passed in.
        mMinimumDate.add(Calendar.DAY_OF_MONTH, -1)
        calendarView.setMinimumDate(mMinimumDate)
        calendarView.setMaximumDate(mMaximumDate)
        calendarView.setNavigationVisibility(View.GONE)
        calendarView.setHeaderColor(R.color.gamora_color3)
        calendarView.setAbbreviationsBarColor(androidx.core.content.ContextCompat.getColor(this.context!!, R.color.gamora_color3))

        calendarView.setOnDayClickListener { eventDay ->  onDaySelected(eventDay)}

        val confirmButton = view.findViewById<TextView>(R.id.getDateButton)

        confirmButton.setOnClickListener { onConfirmClicked(it) }

        builder.setView(view)
        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        dialog?.let {
            // The window is the display width minus one default margin on each side. For example,
            // a 1080 px display with a 48 px margin gives 1080 - 96 = 984 px.
            val width = TodoHelper.getDisplayWidth(this.context!!) - 2 * resources.getDimensionPixelSize(R.dimen.default_margin)
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            val window = it.window
            window?.let { window ->
                window.setLayout(width, height)
                window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            }
        }
    }
}
