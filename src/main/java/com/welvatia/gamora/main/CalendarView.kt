package com.welvatia.gamora.main

import app.account.UserSession
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.zenrarex.ItemsLoadCallback
import com.welvatia.gamora.R
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.dialog2.LoadingDialog
import app.todo.data.MainTodoItem
import app.todo3.CompleteData
import app.todo3.TodoItem
import java.util.Calendar
import java.util.Locale

class CalendarView : LinearLayout {
    /**
     * Every constructor sets this before initView. The loading code casts it to BaseActivity, so
     * the view must be hosted in one.
     */
    lateinit var mContext: Context
    private var controlListener: CalendarControlListener? = null
    /**
     * Dialog returned by showLoading when the completion fetch starts; showView and the postpone
     * listeners pass it to hideLoading.
     */
    var mLoading: LoadingDialog? = null
    /**
     * Holds one MainTodoItem per grid cell. updateCalendar replaces it with an empty list and
     * showView appends DAY_COUNT entries to it.
     */
    private var dayItems: ArrayList<MainTodoItem> = ArrayList()
    /**
     * Any day within the shown month. Only its year and month shape the grid, because
     * updateCalendar moves a copy to the 1st.
     */
    private var currentMonth = Calendar.getInstance()
    private var dayAdapter: DayAdapter? = null
    private var filterItems: ArrayList<TodoItem>? = null // 적용필터

    constructor(context: Context) : super(context) {
        mContext = context
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_calendar_view, this)
        // 다음 달 버튼 클릭 시
        findViewById<FrameLayout>(ViewIds.calendar_next_button).setOnClickListener {
            // Adding a month clamps the day, e.g. 31 January becomes the last day of February;
            // this is harmless because updateCalendar starts from the 1st.
            currentMonth.add(Calendar.MONTH, 1)
            updateCalendar()
        }

        // 이전 달 버튼 클릭 시
        findViewById<FrameLayout>(ViewIds.calendar_prev_button).setOnClickListener {
            currentMonth.add(Calendar.MONTH, -1)
            updateCalendar()
        }

        // 날짜 클릭 시
        findViewById<GridView>(ViewIds.calendar_grid).onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View, position: Int, id: Long ->
                if (controlListener != null) controlListener!!.onDateClick(view.getTag() as Calendar)
            }

        // 년월 클릭 시
        findViewById<TextView>(ViewIds.text_date).setOnClickListener {
            if (controlListener != null) {
                controlListener!!.onMonthClick()
            }
        }

        // 카테고리 클릭
        findViewById<LinearLayout>(ViewIds.btn_switch_category).setOnClickListener {
            if (controlListener != null) {
                controlListener!!.onFilterClick()
            }
        }
        // Draws the grid at construction, before any listener can be set.
        updateCalendar()
    }

    /**
     * 달력의 아이템을 동적으로 height를 동적으로 설정한다.
     */
    private fun setCalendarViewItemHeight(view: View) {
        // The cast holds because getView inflates the cell with the GridView as parent.
        val layoutParams = view.layoutParams as AbsListView.LayoutParams
        // Splits the display height left after the fixed non-calendar area into six equal rows (42
        // cells in 7 columns), e.g. 1800 px minus 600 px gives 200 px per cell.
        layoutParams.height =
            (TodoHelper.getDisplayHeight(context) - resources.getDimension(R.dimen.month_height_without_calendar)
                .toInt()) / 6
        view.layoutParams = layoutParams
    }

    private fun setCalendarViewItemHeightNoAD(view: View) {
        val layoutParams = view.layoutParams as AbsListView.LayoutParams
        // Same six-row split, but subtracting the title bar and twice the ad-free bottom height
        // instead of one combined dimension.
        layoutParams.height =
            (TodoHelper.getDisplayHeight(context) - resources.getDimension(R.dimen.titlebar_height)
                .toInt() - resources.getDimension(R.dimen.main_bottom_height_no_ad)
                .toInt() * 2) / 6
        view.layoutParams = layoutParams
    }

    /**
     * 미완료, 완료 처리 된 날짜 데이터들을 가져온다.
     */
    fun getCompleteData(roomId: Long, startCalendar: Calendar, endCalendar: Calendar) {
        // Both lists are shared with the postpone listener, which adds to postponeDatas and hands
        // both lists to showView once the second fetch ends.
        val completeDatas = ArrayList<CompleteData>()
        val postponeDatas = ArrayList<TodoItem>()
        TodoDataManager.getCompleteDate(roomId, startCalendar, endCalendar, object : ItemsLoadCallback {
            override fun onStartTransactionData() {
                // The dialog is shown only here; showView and the postpone listeners hide it.
                mLoading = (mContext as BaseActivity).showLoading()
            }

            override fun onCompleteTransactionData(datas: ArrayList<CompleteData>) {
                completeDatas.addAll(datas)
                // Postponed items are requested only after completion data arrives, so the two
                // queries run in sequence and showView runs once both are in.
                TodoDataManager.getPostponeData(
                    mContext, roomId, startCalendar, endCalendar,
                    PostponeDataListener(this@CalendarView, postponeDatas, startCalendar, completeDatas)
                )
            }

            override fun onErrorData() {
                TodoDataManager.getPostponeData(
                    context!!, roomId, startCalendar, endCalendar,
                    PostponeErrorListener(this@CalendarView, postponeDatas, startCalendar, completeDatas)
                )
            }
        })
    }

    /***
     * 날자별 할일데이터 가져오기
     */
    fun showView(
        startCalendar: Calendar, arrCompleteDatas: ArrayList<CompleteData>,
        arrPostponeData: ArrayList<TodoItem>
    ) {
        // DAY_COUNT is 42, so the do-while body runs 42 times, once per grid cell.
        val size: Int = DAY_COUNT
        if (size > 0) {
            var i = 0
            do {
                i++
                val workCal = startCalendar.clone() as Calendar
                // workCal is a midnight copy stored in the cell. startCalendar keeps its time and
                // is the one used for fetching and date matching below.
                workCal[Calendar.HOUR_OF_DAY] = 0
                workCal[Calendar.MINUTE] = 0
                workCal[Calendar.SECOND] = 0

                // Fetched fresh for each day; postponed and completion data are merged into these
                // lists in place.
                val arrTodoDatas = TodoDataManager.getTodoDatas(startCalendar)
                for (i in arrTodoDatas.indices) {
                    for (j in arrPostponeData.indices) {
                        if (TodoHelper.convertDateToStoreData(startCalendar.timeInMillis)
                                .toLong() == arrPostponeData[j].anotherDate
                        ) {
                            if (arrTodoDatas[i].categoryID == arrPostponeData[j].categoryID) {
                                arrTodoDatas[i].todoList.add(0, arrPostponeData[j])
                            }
                        }
                    }
                }

                for (i in arrCompleteDatas.indices) {
                    for (j in arrTodoDatas.indices) {
                        if (TodoHelper.convertDateToStoreData(startCalendar.timeInMillis)
                                .toLong() == arrCompleteDatas[i].goalDate
                        ) {
                            if (arrCompleteDatas[i].cateogoryID == arrTodoDatas[j].categoryID) {
                                for (k in arrTodoDatas[j].todoList.indices) {
                                    if (arrCompleteDatas[i].todoID == arrTodoDatas[j].todoList[k].id) {
                                        arrTodoDatas[j].todoList[k]
                                            .complete =
                                            arrCompleteDatas[i].completeType
                                    }
                                }
                            }
                        }
                    }
                }
                dayItems.add(MainTodoItem(workCal, arrTodoDatas))
                // Advances the caller's calendar in place; after the loop it points 42 days past
                // the grid start.
                startCalendar.add(Calendar.DATE, 1)
            } while (i < size)
        }
        // A new adapter replaces the old one on every refresh.
        dayAdapter = DayAdapter(context!!, dayItems)
        findViewById<GridView>(ViewIds.calendar_grid).adapter = dayAdapter
        (context as BaseActivity).hideLoading(mLoading)
    }

    fun getMArrFilterItems(): ArrayList<TodoItem>? {
        return filterItems
    }

    fun setFilterItems(filterItems: ArrayList<TodoItem>?) {
        this.filterItems = filterItems
        val btn_switch_category = findViewById<ImageView>(ViewIds.img_switch_category)
        // The filter icon shows as selected whenever a filter list is set, even an empty one.
        btn_switch_category.isSelected = filterItems != null
        // Redraws the cells so that getView applies the new filter.
        if (dayAdapter != null) dayAdapter!!.notifyDataSetChanged()
    }

    /**
     * 월 보기에서 선택된 필터아이템을 설정한다.
     */
    fun setMArrFilterItems(Filters: ArrayList<TodoItem>?) {
        // Unlike setFilterItems, this only stores the list; neither the icon state nor the grid is
        // refreshed.
        this.filterItems = Filters
    }

    /**
     * 월 캘린더 맞추기
     *
     * @param month : (1~12)
     */
    fun setMonthCalendar(year: Int, month: Int) {
        val locale = Locale.getDefault()
        val cal = Calendar.getInstance(locale)
        // Sets the year, the zero-based month and day 1, so month 3 becomes Calendar.MONTH 2
        // (March); the time of day stays as now.
        cal[year, month - 1] = 1
        currentMonth = cal
        updateCalendar()
    }


    fun setOnCalendarControlListener(listener: CalendarControlListener) {
        controlListener = listener
    }

    fun updateAdapter() {
        if (dayAdapter != null) {
            dayAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 달력을 업데이트한다.
     */
    fun updateCalendar() {
        // Starts an empty list for this refresh, which showView then fills.
        dayItems = ArrayList()
        val calendar = currentMonth.clone() as Calendar
        calendar[Calendar.DATE] = 1
        // Steps back to the Sunday on or before the 1st. DAY_OF_WEEK is 1 for Sunday, so if the
        // 1st is a Wednesday (4) the grid starts three days earlier.
        calendar.add(Calendar.DATE, -(calendar[Calendar.DAY_OF_WEEK] - 1))
        val mTxtDate = findViewById<TextView>(ViewIds.text_date)
        val currentLocale = Locale.getDefault()
        mTxtDate.text = TodoHelper.getModifiedLocaleDateforMonth(
            currentLocale, currentMonth.time.time
        )
        val endCal = calendar.clone() as Calendar

        // The fetch range ends 42 days after the grid start, covering all six rows.
        endCal.add(Calendar.DATE, DAY_COUNT)
        // Without a login or room info, the grid is built at once with no postponed or completion
        // data.
        if (UserSession.getInstance().isLogin() && TodoHelper.getRoomInfo(mContext) != null) {
            val info = TodoHelper.getRoomInfo(mContext)
            getCompleteData(info!!.roomID, calendar, endCal)
        } else {
            showView(calendar, ArrayList(), ArrayList())
        }
    }

    interface CalendarControlListener {
        fun onDateClick(date: Calendar)
        fun onMonthClick()

        /**
         * 월 보기의 필터버튼 클릭
         */
        fun onFilterClick()
    }


    private inner class DayAdapter(context: Context, days: ArrayList<MainTodoItem>) :
        ArrayAdapter<MainTodoItem>(
            context, R.layout.control_calendar_day, days
        ) {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val item = getItem(position)
            val day = item?.calendar

            val dateOfDay = day?.get(Calendar.DATE)
            val month = day?.get(Calendar.MONTH)
            val year = day?.get(Calendar.YEAR)
            val today = Calendar.getInstance()

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.control_calendar_day, parent, false)
            }
            // Applied on every bind, including recycled views.
            setCalendarViewItemHeight(convertView!!)

            val layout = convertView.findViewById<LinearLayout>(R.id.calendar_day_layout)
            val textView = convertView.findViewById<TextView>(R.id.calendar_day_text)

            val todoIds = intArrayOf(
                R.id.txt_todo_layout1,
                R.id.txt_todo_layout2,
                R.id.txt_todo_layout3
            )

            // Recycled views keep their old text and strike-through, so all four slots are cleared
            // before binding.
            for (id in intArrayOf(R.id.txt_todo_layout1, R.id.txt_todo_layout2, R.id.txt_todo_layout3, R.id.txt_todo_layout4)) {
                val todoText = convertView.findViewById<TextView>(id)
                todoText.text = ""
                todoText.paintFlags = todoText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // Today's bold style and border are reset for the same reason.
            textView.setTypeface(null, Typeface.NORMAL)
            layout.background = null

            // 오늘 날짜와 같다면,
            if (year != null && year == today[Calendar.YEAR]) {
                if (month != null && month == today[Calendar.MONTH]) {
                    // Today's cell gets bold text and a border, but only when year, month and date
                    // all match the current date.
                    if (dateOfDay != null && dateOfDay == today[Calendar.DATE]) {
                        textView.setTypeface(null, Typeface.BOLD)
                        layout.setBackgroundResource(R.drawable.calendar_item_today_border)
                    }
                }
            }

            // 현재 월과 비교
            if (month == null || month != currentMonth[Calendar.MONTH]) {
                // 현재 월과 같지않은 달의 날짜 색 처리
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.OnPrimary))
            } else {
                // 일요일이면
                if (day?.get(Calendar.DAY_OF_WEEK) == 1) {
                    // DAY_OF_WEEK 1 is Sunday, which gets its own color.
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gamora_color11))
                } else {
                    // 일요일 외에는 기본 글자색
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.OnBackground))
                }
                val todoDatas: MutableList<TodoItem> = ArrayList()
                val newTodoList: MutableList<TodoItem> = ArrayList()

                val mainTodoItem = item
                val todoItems = mainTodoItem!!.arrCategoryData

                for (i in todoItems.indices) {
                    todoDatas.addAll(todoItems[i].todoList)
                }

                // 필터를 거친 todoitem을 가져오기(카테고리 / 할일 ID 매칭확인)
                val filterItems = getMArrFilterItems()
                if (filterItems != null) {
                    for (i in filterItems.indices) {
                        for (j in todoDatas.indices) {
                            if (filterItems[i].categoryID == todoDatas[j].categoryID && filterItems[i].id == todoDatas[j].id) {
                                newTodoList.add(todoDatas[j])
                            }
                        }
                    }
                }

                if (getMArrFilterItems() != null) {
                    var btnNum = 0
                    val btnTexts = intArrayOf(
                        R.id.txt_todo_layout1,
                        R.id.txt_todo_layout2,
                        R.id.txt_todo_layout3,
                        R.id.txt_todo_layout4
                    )

                    // 초기화
                    for (i in btnTexts.indices) {
                        val btnText =
                            convertView.findViewById<View>(btnTexts[i]) as TextView
                        btnText.text = ""
                    }

                    // 할일 표시
                    for (i in newTodoList.indices) {
                        // Example: five matches show three texts and "+2" in the fourth slot.
                        if (i == 3) {
                            (convertView.findViewById<View>(btnTexts[3]) as TextView)
                                .text = "+" + (newTodoList.size - 3)
                            break
                        }
                        val todoHolder =
                            convertView.findViewById<View>(todoIds[btnNum]) as TextView
                        todoHolder.text = newTodoList[i].content

                        // 완료 하기
                        if (newTodoList[i].complete != null) {
                            // A non-null complete value strikes the text through.
                            todoHolder.paintFlags =
                                todoHolder.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        }
                        btnNum++
                    }


                    // 날짜 표시
                    textView.text = "${day?.get(Calendar.DATE)}"
                    // The tag is the cell's Calendar, which the grid click handler passes to
                    // onDateClick.
                    convertView!!.tag = day
                    return convertView
                }

                // 할일 표시 (필터가 없을때)
                for (i in todoDatas.indices) {
                    if (i == 3) {
                        (convertView.findViewById<View>(R.id.txt_todo_layout4) as TextView)
                            .text = "+" + (todoDatas.size - 3)
                        break
                    }
                    val todoHolder = convertView.findViewById<View>(todoIds[i]) as TextView
                    todoHolder.text = todoDatas[i].content

                    // 완료 하기
                    if (todoDatas[i].complete != null) {
                        todoHolder.paintFlags =
                            todoHolder.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }
                textView.text = "${day?.get(Calendar.DATE)}"
                convertView!!.tag = day
                return convertView
            }
            // Adjacent-month cells also carry their Calendar tag, so clicks on them still reach
            // onDateClick.
            textView.text = "${day?.get(Calendar.DATE)}"
            convertView!!.tag = day
            return convertView

        }

    }

    companion object {
        /**
         * Six weeks of seven days, enough for any month wherever its 1st falls (at most 6 leading
         * days plus 31).
         */
        private const val DAY_COUNT = 42
    }
}
