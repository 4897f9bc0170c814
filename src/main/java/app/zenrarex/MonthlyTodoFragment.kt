/*
 * Hosts a month calendar with a side drawer of filter items. Date clicks go to the registered
 * DateClickListener, and the month and filter controls both open the drawer at the end edge.
 * Toggling items in the filter view rebuilds arrFilterItems and pushes it to the calendar. The
 * view must exist for these handlers, because each one looks up views through getView()!!.
 */
package app.zenrarex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import todo.ViewIds
import app.todo3.TodoItem
import com.welvatia.gamora.R
import com.welvatia.gamora.main.CalendarView
import com.welvatia.gamora.todo.FilterNavigationView
import java.util.Calendar

class MonthlyTodoFragment : Fragment() {
    var mOnDateClickListener: DateClickListener? = null
    var arrFilterItems = ArrayList<TodoItem>()

    /**
     * Detaching and reattaching destroys and rebuilds the view, so onCreateView and onViewCreated
     * run again, while fields such as arrFilterItems are kept. Does nothing while no fragment
     * manager is set.
     */
    fun dataChanged() {
        fragmentManager?.let {
            it.beginTransaction().detach(this).attach(this).commit()
        }
    }

    companion object {
        fun newInstance(): MonthlyTodoFragment {
            return MonthlyTodoFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_monthly_todo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<CalendarView>(ViewIds.calendar_view)
            .setOnCalendarControlListener(object :
                CalendarView.CalendarControlListener {
                override fun onDateClick(date: Calendar) {
                    mOnDateClickListener?.onDateClick(date)
                }

                override fun onMonthClick() {
                    getView()!!.findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
                        .openDrawer(GravityCompat.END)
                }

                override fun onFilterClick() {
                    getView()!!.findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
                        .openDrawer(GravityCompat.END)
                }
            })

        getView()!!.findViewById<FilterNavigationView>(ViewIds.layout_filter)
            .setOnFilterSelectItemListener(object :
                FilterNavigationView.OnFilterSelectItemListener {
                override fun onSelectFilter(filterItem: TodoItem, isSelected: Boolean) {
                    // Selecting adds the item as is, so selecting the same item twice keeps two
                    // entries; deselecting removes every entry with a matching id.
                    if (isSelected) {
                        arrFilterItems.add(filterItem)
                    } else {
                        arrFilterItems.removeIf { item: TodoItem ->
                            item.id == filterItem.id
                        }
                    }
                    // An empty filter list is sent to the calendar as null, not as an empty list.
                    if (arrFilterItems.size > 0) {
                        getView()!!.findViewById<CalendarView>(ViewIds.calendar_view)
                            .setFilterItems(arrFilterItems)
                    } else {
                        getView()!!.findViewById<CalendarView>(ViewIds.calendar_view)
                            .setFilterItems(null)
                    }
                }
            })
    }

    fun setLayoutBottomMargin(bottomMargin: Int) {
        // Skipped while the fragment is not added. The margin is written to the existing layout
        // params, and then the calendar adapter is updated.
        if (isAdded) {
            val layoutParams =
                getView()!!.findViewById<LinearLayout>(ViewIds.layout_fragment_todo).layoutParams
                        as LinearLayout.LayoutParams
            layoutParams.bottomMargin = bottomMargin
            getView()!!.findViewById<CalendarView>(ViewIds.calendar_view).updateAdapter()
        }
    }

    fun setOnDateClickListener(listener: DateClickListener) {
        mOnDateClickListener = listener
    }
}
