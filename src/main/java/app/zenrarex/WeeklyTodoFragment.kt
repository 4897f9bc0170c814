package app.zenrarex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.account.UserSession
import app.dialog.ReportDialog
import app.dialog2.LoadingDialog
import app.storage2.SharedPrefs
import app.todo.data.MainTodoItem
import app.todo.weekly.WeeklyTodoAdapter
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo3.CompleteData
import app.todo3.TodoItem
import com.welvatia.gamora.R
import java.util.Calendar
import java.util.Locale

class WeeklyTodoFragment : Fragment(), TodoListListener {

    companion object {
        fun newInstance(): WeeklyTodoFragment {
            return WeeklyTodoFragment()
        }
    }

    lateinit var mContext: Context
    /**
     * Holds any moment inside the week being shown; only its week matters, because setView snaps a
     * clone of it to Sunday. It is reset to the current moment on each onAttach.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Set when the completion request reports its start, and passed to hideLoading in whichever
     * postponed-data callback fires.
     */
    var mLoading: LoadingDialog? = null
    /**
     * Today's merged items, replaced only when a rendered day is today, so after paging to another
     * week it still holds the list from the last week that contained today.
     */
    var mArrTodoDatas = arrayListOf<TodoItem>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        calendar = Calendar.getInstance()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_weekly_todo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons only shift calendar and call setView again; the fragment and view arguments
        // are not used by the handlers.
        requireView().findViewById<FrameLayout>(ViewIds.calendar_next_button).setOnClickListener { goNextWeek(this, it) }
        requireView().findViewById<FrameLayout>(ViewIds.calendar_prev_button).setOnClickListener { goPrevWeek(this, it) }
        setView()
    }

    private fun goPrevWeek(weeklyTodoFragment: WeeklyTodoFragment, view: View) {
        // Adding to WEEK_OF_MONTH moves the date by seven days and carries across month
        // boundaries, for example from the 3rd back to the 27th of a 31-day previous month.
        calendar.add(Calendar.WEEK_OF_MONTH, -1)
        setView()
    }

    private fun goNextWeek(weeklyTodoFragment: WeeklyTodoFragment, view: View) {
        calendar.add(Calendar.WEEK_OF_MONTH, 1)
        setView()
    }

    fun setCalendarDate(startCalendar: Calendar, endCalendar: Calendar) {
        val startDate =
            TodoHelper.displayLocaleDateWithoutYear(Locale.getDefault(), startCalendar.timeInMillis)
        val endDate =
            TodoHelper.displayLocaleDateWithoutYear(Locale.getDefault(), endCalendar.timeInMillis)
        // The header shows the first and last day of the week joined by a tilde, without the year.
        requireView().findViewById<TextView>(ViewIds.text_date).text = "$startDate ~ $endDate"
    }

    fun setView() {
        // Works on a clone because showView later advances startCalendar day by day, and calendar
        // must keep its place for the next page turn.
        val startCalendar: Calendar = calendar.clone() as Calendar
        // Fixing the first day of week before setting DAY_OF_WEEK makes the snap go to the Sunday
        // that starts this week: a Wednesday the 10th gives Sunday the 7th, and endCalendar
        // becomes Saturday the 13th.
        startCalendar.firstDayOfWeek = Calendar.SUNDAY
        startCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val endCalendar = startCalendar.clone() as Calendar
        endCalendar.add(Calendar.DATE, 6)
        setCalendarDate(startCalendar, endCalendar)
        // Cleared before loading, so on the network path the list stays empty until a
        // postponed-data callback calls showView.
        requireView().findViewById<LinearLayout>(ViewIds.layout_todo_list).removeAllViews()
        if (UserSession.getInstance().isLogin()) {
            // Without room info the network path is skipped, because getCompleteData dereferences
            // the room info with !!.
            if (TodoHelper.getRoomInfo(mContext) != null) {
                getCompleteData(startCalendar, endCalendar)
            } else {
                showView(startCalendar, arrayListOf(), arrayListOf())
            }
        } else {
            showView(startCalendar, arrayListOf(), arrayListOf())
        }
    }

    /**
     * Mutates the startCalendar it receives, moving it one day per pass, so after the call it
     * points at the following Sunday.
     */
    fun showView(
            startCalendar: Calendar,
            arrCompleteDatas: ArrayList<CompleteData>,
            arrPostponeData: ArrayList<TodoItem>
    ) {
        // The do-while runs exactly seven times, once for each day from Sunday to Saturday.
        var cnt = 0
        do {
            cnt++
            var todoDatas = TodoDataManager.getTodoDatas(startCalendar)

            for (i in todoDatas.indices) {
                for (j in arrPostponeData.indices) {
                    // Matches a postponed item when its anotherDate equals this day's store-format
                    // key read as a number and its category equals the day's category.
                    if (TodoHelper.convertDateToStoreData(startCalendar.timeInMillis)
                                .toLong() == arrPostponeData[j].anotherDate
                        && todoDatas[i].categoryID == arrPostponeData[j].categoryID
                    ) {
                        // Inserting at index 0 puts postponed items ahead of the normal ones; if A
                        // and then B both match, B ends up first.
                        todoDatas[i].todoList.add(0, arrPostponeData[j])
                    }
                }
            }
            for (i in arrCompleteDatas.indices) {
                for (j in todoDatas.indices) {
                    if (TodoHelper.convertDateToStoreData(startCalendar.timeInMillis)
                                .toLong() == arrCompleteDatas[i].goalDate && arrCompleteDatas[i].cateogoryID == todoDatas[j].categoryID
                    ) {
                        for (k in todoDatas[j].todoList.indices) {
                            if (arrCompleteDatas[i].todoID == todoDatas[j].todoList[k].id) {
                                todoDatas[j].todoList[k].complete = arrCompleteDatas[i].completeType
                            }
                        }
                    }
                }
            }

            makeListItem(MainTodoItem(startCalendar, todoDatas))
            startCalendar.add(Calendar.DATE, 1)
        } while (cnt < 7)
    }

    fun makeListItem(item: MainTodoItem) {
        val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_weekly_list_layout, null, false)
        val gridView = itemView.findViewById<GridView>(R.id.gridview_todo_list)
        val txt_weekly_todo = itemView.findViewById<TextView>(R.id.txt_weekly_date)
        val tv_todo_empty = itemView.findViewById<TextView>(R.id.tv_todo_empty)
        val layout_date = itemView.findViewById<LinearLayout>(R.id.layout_date)

        // Today's date label is tinted with the primary colour; other days keep the layout's
        // default colour.
        if (TodoHelper.isToday(item.calendar)) {
            val color = ContextCompat.getColor(mContext, R.color.Primary)
            txt_weekly_todo.setTextColor(color)
        }
        txt_weekly_todo.setText(TodoHelper.displayLocaleDateWithDayofWeek(mContext, item.calendar))

        // Flattens all categories, in their order, into one list for the day's grid.
        val todoList = arrayListOf<TodoItem>()
        for (data in item.arrCategoryData) {
            todoList.addAll(data.todoList)
        }

        if (todoList.size > 0) {
            tv_todo_empty.visibility = View.GONE
            gridView.visibility = View.VISIBLE
            val itemCalendar = item.calendar.clone() as Calendar
            val data = TodoHelper.getRoomInfo(mContext)
            // The adapter needs room info, so when it is missing the grid is still shown but has
            // no adapter and no listener.
            if (data != null) {
                val adapter = WeeklyTodoAdapter(
                        mContext,
                        itemCalendar,
                        todoList,
                        data
                )
                gridView.adapter = adapter
                TodoHelper.setGridViewHeightBasedOnChildren(gridView, 4)  // the layout's numColumns
                adapter.setOnTodoListListener(this)
            }
        } else {
            tv_todo_empty.visibility = View.VISIBLE
            gridView.visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(ViewIds.layout_todo_list).addView(itemView)
        // Runs after the row is added, so today's list is the same list object that today's
        // adapter received.
        if (TodoHelper.isToday(item.calendar)) {
            mArrTodoDatas = todoList
        }
    }

    /**
     * Chains two requests: postponed items are fetched whether the completion request succeeds or
     * fails, so showView always runs once the second request answers. On the error path
     * arrCompleteDatas stays empty.
     */
    fun getCompleteData(startCalendar: Calendar, endCalendar: Calendar) {
        val arrCompleteDatas: ArrayList<CompleteData> = arrayListOf()
        val arrPostponeData: ArrayList<TodoItem> = arrayListOf()
        // Relies on setView having checked that room info exists before calling this method.
        val roomInfo = TodoHelper.getRoomInfo(mContext)!!
        val roomId = roomInfo.roomID

        // Its start callback is the only place that shows the loading dialog; the nested callbacks
        // are the ones that hide it.
        val countCallback = object : ItemsLoadCallback {
            override fun onCompleteTransactionData(datas: java.util.ArrayList<app.todo3.CompleteData>) {
                arrCompleteDatas.addAll(datas)
                val completeCallback = object :
                    TransactionDataCallback {
                    override fun onCompleteTransactionData(arrDatas: java.util.ArrayList<TodoItem>) {
                        (mContext as BaseActivity).hideLoading(mLoading)
                        arrPostponeData.addAll(arrDatas)
                        showView(startCalendar, arrCompleteDatas, arrPostponeData)
                    }

                    override fun onErrorData() {
                        (mContext as BaseActivity).hideLoading(mLoading)
                        showView(startCalendar, arrCompleteDatas, arrPostponeData)
                    }

                    override fun onStartTransactionData() {
                    }
                }
                TodoDataManager.getPostponeData(
                    mContext,
                    roomId,
                    startCalendar,
                    endCalendar,
                    completeCallback
                )
            }

            override fun onErrorData() {
                val completeCallback = object :
                    TransactionDataCallback {
                    override fun onCompleteTransactionData(arrDatas: java.util.ArrayList<TodoItem>) {
                        (mContext as BaseActivity).hideLoading(mLoading)
                        arrPostponeData.addAll(arrDatas)
                        showView(startCalendar, arrCompleteDatas, arrPostponeData)
                    }

                    override fun onErrorData() {
                        (mContext as BaseActivity).hideLoading(mLoading)
                        showView(startCalendar, arrCompleteDatas, arrPostponeData)
                    }

                    override fun onStartTransactionData() {
                    }
                }
                TodoDataManager.getPostponeData(
                    mContext,
                    roomId,
                    startCalendar,
                    endCalendar,
                    completeCallback
                )
            }

            override fun onStartTransactionData() {
                mLoading = (mContext as BaseActivity).showLoading()
            }
        }
        // Starts the chain; nothing is rendered for the week until the postponed-data callbacks
        // respond.
        TodoDataManager.getCompleteDate(
            roomId,
            startCalendar,
            endCalendar,
            countCallback
        )
    }

    override fun onUpdateRate() {

    }

    /**
     * Checks a copy of today's items and, if checkCompleteToday accepts it, raises the stored
     * review counter by one (for example from 2 to 3, or from an unset value to 1) and opens the
     * report dialog.
     */
    override fun onCompleteToday() {
        val arrayList = arrayListOf<TodoItem>()
        for (i in mArrTodoDatas.indices) {
            arrayList.add(mArrTodoDatas[i])
        }
        if (TodoHelper.checkCompleteToday(arrayList)) {
            val count = SharedPrefs.getIntValuePref(requireContext(), SharedPrefs.getSharedFileName(), AppConstants.SHARED_KEY_SHOW_REVIEW_COUNT, 0) + 1
            SharedPrefs.addIntValuePref(requireContext(), SharedPrefs.getSharedFileName(), AppConstants.SHARED_KEY_SHOW_REVIEW_COUNT, count)
            val dlg = ReportDialog(requireContext(), arrayList)
            dlg.show()
            // The width is set after show() and only changes to fill the parent; the other window
            // attributes stay as the dialog set them.
            val params = dlg.window!!.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            dlg.window!!.attributes = params
        }
    }

    override fun onClickMore(position: Int) {

    }

    /**
     * Detaching and reattaching in one transaction destroys and recreates the view, so
     * onViewCreated calls setView again for the same week held in calendar. Nothing happens when
     * fragmentManager is null.
     */
    fun dataChanged() {

        val frg = fragmentManager
        if (frg != null) {
            val ft = frg.beginTransaction()
            ft.detach(this).attach(this).commit()
        }
    }
}
