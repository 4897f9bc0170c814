package app.todo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.zenrarex.ZenraRexFragment
import app.zenrarex.DateClickListener
import app.zenrarex.MonthlyTodoFragment
import app.zenrarex.WeeklyTodoFragment
import todo.ViewIds
import com.welvatia.gamora.R
import java.util.Calendar

/**
 * The constructor calendar picks the date the daily list opens on; newInstance passes null, so no
 * date is pushed to it at first.
 */
class TodoFragment(val calendar: Calendar? = Calendar.getInstance()) : Fragment(), DateClickListener {
    var mZenraRexListFragment: ZenraRexFragment? = null
    var mWeeklyTodoListFragment: WeeklyTodoFragment? = null
    var mMonthlyTodoListFragment: MonthlyTodoFragment? = null
    lateinit var mContext: Context
    companion object {
        fun newInstance() = TodoFragment(null)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_todo, container, false)
    }

    override fun onDateClick(calendar: Calendar) {
        showZenraRexList(calendar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the daily list first; with a null calendar it shows without setting a date.
        showZenraRexList(calendar)

        requireView().findViewById<Button>(ViewIds.btn_daily_todo_list).setOnClickListener{ onDailyTabClick(it) }
        requireView().findViewById<Button>(ViewIds.btn_weekly_todo_list).setOnClickListener{ onWeeklyTabClick(it) }
        requireView().findViewById<Button>(ViewIds.btn_monthly_todo_list).setOnClickListener{ onMonthlyTabClick(it) }
    }

    private fun onDailyTabClick(view: View) {
        showZenraRexList()
    }

    private fun onWeeklyTabClick(view: View) {
        showWeeklyTodoList()
    }

    private fun onMonthlyTabClick(view: View) {
        showMonthlyTodoList()
    }

    private fun clearTabSelection() {
        requireView().findViewById<Button>(ViewIds.btn_daily_todo_list).isSelected = false
        requireView().findViewById<Button>(ViewIds.btn_weekly_todo_list).isSelected = false
        requireView().findViewById<Button>(ViewIds.btn_monthly_todo_list).isSelected = false
    }

    fun showZenraRexList(calendar: Calendar? = null) {
        if (mZenraRexListFragment == null) {
            mZenraRexListFragment = ZenraRexFragment.newInstance()
        }

        // commitAllowingStateLoss lets the swap run even after the host state is saved, at the
        // cost of losing it on restore.
        childFragmentManager.beginTransaction().replace(R.id.fragment, mZenraRexListFragment!!).commitAllowingStateLoss()

        // Only a non-null calendar is forwarded, so a tab click, which passes none, sets no date.
        if (calendar != null) mZenraRexListFragment?.setCalendarDateFromMonth(calendar)

        // Clearing all three first leaves exactly one tab marked selected.
        clearTabSelection()
        requireView().findViewById<Button>(ViewIds.btn_daily_todo_list).isSelected = true
    }

    fun showMonthlyTodoList() {
        if (mMonthlyTodoListFragment == null) {
            mMonthlyTodoListFragment = MonthlyTodoFragment.newInstance()
        }

        childFragmentManager.beginTransaction().replace(R.id.fragment, mMonthlyTodoListFragment!!).commitAllowingStateLoss()

        // Registers this fragment as the date-click target on every show, so taps route back to
        // onDateClick.
        mMonthlyTodoListFragment?.setOnDateClickListener(this)

        clearTabSelection()
        requireView().findViewById<Button>(ViewIds.btn_monthly_todo_list).isSelected = true
    }

    fun showWeeklyTodoList() {
        if (mWeeklyTodoListFragment == null) {
            mWeeklyTodoListFragment = WeeklyTodoFragment.newInstance()
        }

        childFragmentManager.beginTransaction().replace(R.id.fragment, mWeeklyTodoListFragment!!).commitAllowingStateLoss()

        clearTabSelection()
        requireView().findViewById<Button>(ViewIds.btn_weekly_todo_list).isSelected = true
    }
}
