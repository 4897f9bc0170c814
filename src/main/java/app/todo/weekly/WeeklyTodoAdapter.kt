package app.todo.weekly

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.account.UserSession
import app.zenrarex.BooleanLoadCallback
import app.zenrarex.DismissListener
import app.zenrarex.CompleteTodoDismissListener
import app.zenrarex.StringLoadCallback
import app.zenrarex.TodoListListener
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.dialog2.OneDayPickerDialog
import app.keys.UserProfile
import app.lottery.CompleteTodoDialog
import app.todo.common.DateSelectListener
import app.todo2.AppConstants
import app.todo2.ActivityNavigator
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.CompleteData
import app.todo3.CompleteType
import app.todo3.DismissAction
import app.todo3.RepeatType
import app.todo3.RoomInfo
import app.todo3.TodoItem
import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity
import app.todo2.BaseActivity
import ui.sendtodo.SendTodoDialog
import java.util.Calendar

class WeeklyTodoAdapter(
    val context: Context,
    mCalendar: Calendar,
    val mItems: ArrayList<TodoItem>,
    val roomInfo: RoomInfo
) : BaseAdapter() {
    /**
     * mCalendar is nullable. Every action that needs the day returns early when it is null, except
     * the second half of TOMORROW, which uses !!.
     */
    val mCalendar: Calendar? = mCalendar
    var mIsTodayComplete: Boolean = false
    var mLoadingDialog: LoadingDialog? = null
    /**
     * onCompleteToday is called on it after an action on the current day changes the row.
     */
    var mOnTodoListListener: TodoListListener? = null

    /**
     * Same as the primary constructor, but also sets mIsTodayComplete.
     */
    constructor(
        context: Context,
        calendar: Calendar,
        mItems: ArrayList<TodoItem>,
        todayComplete: Boolean,
        roomInfo: RoomInfo,
    ) : this(context, calendar, mItems, roomInfo) {
        this.mIsTodayComplete = todayComplete
    }

    private inner class ViewHolder(view: View) {
        internal var imgTodoIcon: ImageView = view.findViewById(R.id.image_todo_icon)
        internal var mTodoCompleteIcon: ImageView = view.findViewById(R.id.todo_complete_icon)
        internal var mLayoutDelay: FrameLayout = view.findViewById(R.id.layout_delay)
        internal var mTxtDelayCount: TextView = view.findViewById(R.id.txt_delay_count)
        internal val mImgPartner: ImageView = view.findViewById(R.id.todo_partner_icon)
        internal val mTvTodoTitle: TextView = view.findViewById(R.id.tv_todo)
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): Any {
        return mItems[position]
    }

    /**
     * Every row reports id 0, so callers cannot tell rows apart by id.
     */
    override fun getItemId(i: Int): Long {
        return 0
    }

    fun setOnTodoListListener(onTodoListListener: TodoListListener) {
        mOnTodoListListener = onTodoListListener
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated only when there is no view to reuse. Its ViewHolder is kept in the
        // tag so reused rows skip findViewById.
        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.item_todo_weekly, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val item = mItems[position]

        holder.imgTodoIcon.setImageResource(item.iconType)
        // Recycled views keep their last image, and visibility is not reset when complete is null.
        // Clearing the drawable stops a stale icon from showing.
        holder.mTodoCompleteIcon.setImageDrawable(null)
        val complete = item.complete
        if (complete != null) {
            holder.mTodoCompleteIcon.visibility = View.VISIBLE
            when (complete) {
                CompleteType.CLEAR -> {
                    holder.mTodoCompleteIcon
                        .setImageResource(R.drawable.todo_checked)
                }
                CompleteType.ANOTHER -> {
                    holder.mTodoCompleteIcon
                        .setImageResource(R.drawable.todo_delayed)
                }
                CompleteType.NOT -> {
                    holder.mTodoCompleteIcon
                        .setImageResource(R.drawable.todo_nottodo)
                }
                else -> {
                }
            }
        }
        // A delay of 3 shows "+3". A delay of zero or less hides the badge.
        if (item.delay > 0) {
            holder.mLayoutDelay.visibility = View.VISIBLE
            holder.mTxtDelayCount.text = "+" + item.delay.toString()
        } else {
            holder.mLayoutDelay.visibility = View.GONE
        }
        holder.mTvTodoTitle.text = item.content
        // The listener is reattached on every bind so a recycled view acts on its current item,
        // not the one it first showed.
        view.setOnClickListener { v: View? ->
            showTodoActionDialog(this@WeeklyTodoAdapter, item, v)
        }
        return view
    }

    private fun showTodoActionDialog(
        adapter: WeeklyTodoAdapter,
        todoData: TodoItem,
        v: View?,
    ) {
        val action = CompleteTodoDialog(adapter.context,
            todoData,
            object : CompleteTodoDismissListener {
                override fun onDismiss(
                    type: DismissAction,
                    todoData: TodoItem,
                ) {
                    when (type) {
                        DismissAction.COMPLETE -> {
                            val cal = adapter.mCalendar ?: return
                            // This records the viewed day, not the current date, with the
                            // signed-in uid as performer.
                            val completeData = CompleteData(
                                CompleteType.CLEAR, TodoHelper.convertDateToStoreData(
                                    cal.timeInMillis
                                ).toLong(), todoData.categoryID,
                                todoData.id, UserSession.getInstance().authUserData.uid)
                            // onStartTransactionData is empty for this call, so loading must be
                            // shown before the save starts.
                            adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                            TodoDataManager.doSaveTodo(adapter.roomInfo.roomID,
                                completeData,
                                object : BooleanLoadCallback {
                                    override fun onStartTransactionData() {
                                    }

                                    override fun onCompleteTransactionData(isSuccessed: Boolean) {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        todoData.performer = completeData.performer
                                        if (todoData.owner != completeData.performer) {
                                            todoData.owner?.let {
                                                TodoDataManager.completeTodoToPartner(
                                                    adapter.context, todoData,
                                                    UserSession.getInstance().authUserData.nickName)
                                            }
                                        }
                                        // The item is updated only after the save reports back.
                                        // onErrorData leaves the row as it was.
                                        todoData.complete = CompleteType.CLEAR
                                        // onCompleteToday fires only when the viewed day is the
                                        // current day.
                                        if (TodoHelper.isToday(cal)) {
                                            adapter.mOnTodoListListener?.onCompleteToday()
                                        }
                                        // This rebinds the rows so getView draws the new
                                        // completion icon.
                                        adapter.notifyDataSetChanged()
                                    }

                                    override fun onErrorData() {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        CustomToast.showToastMessage(
                                            adapter.context,
                                            adapter.context.getString(R.string.networtk_error_msg)
                                        )
                                    }
                                })
                        }

                        DismissAction.TOMORROW -> {
                            adapter.mCalendar?.let { it ->
                                val tmpDate = it.clone() as Calendar
                                tmpDate.add(Calendar.DATE, 1)
                                val postPoneDate =
                                    if (TodoHelper.convertDateToStoreData(it.timeInMillis)
                                            .compareTo(TodoHelper.convertDateToStoreData(Calendar
                                                .getInstance().timeInMillis)) >= 0)
                                        todoData.goalDate
                                    else TodoHelper.convertDateToStoreData(it.timeInMillis).toLong()
                                // The ANOTHER record carries the recorded day and the target day.
                                // The target here is the viewed day plus one, in store form.
                                val completeData = CompleteData(
                                    CompleteType.ANOTHER, postPoneDate,
                                    todoData.categoryID, todoData.id, UserSession.getInstance().authUserData.uid,
                                    TodoHelper.convertDateToStoreData(tmpDate.timeInMillis).toLong()
                                )

                                // Only the copy gets the CompleteData goalDate. The item bound to
                                // the row keeps its own goalDate.
                                val tempTodo = TodoHelper.copyTodoData(todoData)
                                tempTodo.goalDate = completeData.goalDate

                                TodoDataManager.doSaveTodo(adapter.roomInfo.roomID,
                                    completeData, tempTodo, object : BooleanLoadCallback {
                                        // Loading is shown from the start callback here, so
                                        // mLoadingDialog holds this dialog only once the save has
                                        // begun.
                                        override fun onStartTransactionData() {
                                            adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                                        }

                                        override fun onCompleteTransactionData(isSuccessed: Boolean) {
                                            (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        }

                                        override fun onErrorData() {
                                            (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                            CustomToast.showToastMessage(
                                                adapter.context,
                                                adapter.context.getString(R.string.networtk_error_msg)
                                            )
                                        }
                                    })
                            }

                            // This is set before the save answers. onErrorData only hides loading
                            // and toasts, so it does not put this value back.
                            todoData.complete = CompleteType.ANOTHER
                            val cal = adapter.mCalendar!!
                            if (TodoHelper.isToday(cal)) {
                                adapter.mOnTodoListListener?.onCompleteToday()
                            }
                            adapter.notifyDataSetChanged()
                        }
                        DismissAction.ANOTHER -> {
                            val cal = adapter.mCalendar ?: return
                            val tmpDate = cal.clone() as Calendar
                            tmpDate.add(Calendar.DATE, 1)
                            // Latest date the todo can be postponed to, based on its repeat period
                            var maxDate = cal.clone() as Calendar
                            when (todoData.repeat.repeatType) {
                                RepeatType.DAY -> {
                                    // DAY with duration 3 from the 10th gives the 12th, so three
                                    // days including the viewed one.
                                    maxDate.add(Calendar.DATE, todoData.repeat.repeatDuration - 1)
                                }
                                RepeatType.WEEK -> {
                                    // WEEK with duration 2 gives 14 - 1 = 13 days after the viewed
                                    // day.
                                    maxDate.add(
                                        Calendar.DATE,
                                        todoData.repeat.repeatDuration * 7
                                    )
                                    maxDate.add(Calendar.DATE, -1)
                                }
                                RepeatType.MONTH -> {
                                    // MONTH with duration 1 from the 10th gives the 9th of the
                                    // next month. Calendar clamps short months before the day is
                                    // subtracted.
                                    maxDate.add(Calendar.MONTH, todoData.repeat.repeatDuration)
                                    maxDate.add(Calendar.DATE, -1)
                                }
                                RepeatType.YEAR -> {
                                    maxDate.add(Calendar.YEAR, todoData.repeat.repeatDuration)
                                    // For add(), DAY_OF_YEAR -1 moves back one day, the same as
                                    // DATE -1.
                                    maxDate.add(Calendar.DAY_OF_YEAR, -1)
                                }
                                RepeatType.ONCE -> {
                                    maxDate.add(Calendar.DATE, 365)
                                }
                                else -> {
                                }
                            }
                            // The picker runs from the day after the viewed day up to maxDate.
                            val dialog = OneDayPickerDialog(
                                tmpDate,
                                maxDate
                            )
                            dialog.setOnSelectedCalendarListener(object : DateSelectListener {
                                override fun onSelected(selectedCalendar: Calendar) {
                                    // Picking the viewed day itself saves nothing and leaves the
                                    // row unchanged.
                                    if (!TodoHelper.isSameDay(cal, selectedCalendar)) {
                                        // Same rule as TOMORROW. A past viewed day is recorded as
                                        // itself, and today or later records the original
                                        // goalDate.
                                        val postPoneDate =
                                            if (TodoHelper.convertDateToStoreData(cal.timeInMillis)
                                                    .compareTo(TodoHelper.convertDateToStoreData(Calendar
                                                        .getInstance().timeInMillis)) >= 0)
                                                todoData.goalDate
                                            else TodoHelper.convertDateToStoreData(cal.timeInMillis).toLong()
                                        val completeData = CompleteData(
                                            CompleteType.ANOTHER, postPoneDate,
                                            todoData.categoryID, todoData.id, UserSession.getInstance().authUserData.uid,
                                            TodoHelper.convertDateToStoreData(selectedCalendar.timeInMillis).toLong()
                                        )

                                        val tempTodo = TodoHelper.copyTodoData(todoData)
                                        tempTodo.goalDate = completeData.goalDate

                                        TodoDataManager.doSaveTodo(adapter.roomInfo.roomID,
                                            completeData, tempTodo, object : BooleanLoadCallback {
                                                override fun onStartTransactionData() {
                                                    adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                                                }

                                                override fun onCompleteTransactionData(isSuccessed: Boolean) {
                                                    (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                                }

                                                override fun onErrorData() {
                                                    (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                                    CustomToast.showToastMessage(
                                                        adapter.context,
                                                        adapter.context.getString(R.string.networtk_error_msg)
                                                    )
                                                }
                                            })

                                        // As in TOMORROW, the row is marked before doSaveTodo
                                        // reports back.
                                        todoData.complete = CompleteType.ANOTHER
                                        if (TodoHelper.isToday(cal)) {
                                            adapter.mOnTodoListListener?.onCompleteToday()
                                        }
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            })
                            // Here the context is cast to BaseActivity, while the other actions
                            // cast it to MainActivity. A context of any other type throws
                            // ClassCastException on these actions.
                            val fragmentManager = (adapter.context as BaseActivity)
                                .supportFragmentManager
                            dialog.show(fragmentManager, "")
                        }
                        DismissAction.NOTTODO -> {
                            val cal = adapter.mCalendar ?: return
                            val completeData = CompleteData(
                                CompleteType.NOT,
                                TodoHelper.convertDateToStoreData(cal.timeInMillis).toLong(),
                                todoData.categoryID, todoData.id, UserSession.getInstance().authUserData.uid)
                            // Shown before the call because onStartTransactionData does nothing
                            // here.
                            adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                            TodoDataManager.doSaveTodo(adapter.roomInfo.roomID,
                                completeData, object : BooleanLoadCallback {
                                    override fun onStartTransactionData() {
                                    }

                                    override fun onCompleteTransactionData(isSuccessed: Boolean) {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        // The row becomes NOT only once the save has reported
                                        // back.
                                        todoData.complete = CompleteType.NOT
                                        if (TodoHelper.isToday(cal)) {
                                            adapter.mOnTodoListListener?.onCompleteToday()
                                        }
                                        adapter.notifyDataSetChanged()
                                    }

                                    override fun onErrorData() {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        CustomToast.showToastMessage(
                                            adapter.context,
                                            adapter.context.getString(R.string.networtk_error_msg)
                                        )
                                    }
                                })
                        }
                        DismissAction.PARTNER -> {
                            // With more than one entry in partnerDatas, the user picks a partner.
                            // Otherwise they are asked to invite one.
                            if (TodoDataManager.partnerDatas.size > 1) {
                                val dialog =
                                    SendTodoDialog(adapter.context, object : DismissListener {
                                        override fun onDismiss(partner: UserProfile) {
                                            // The toast appears as soon as a partner is picked,
                                            // before the push token lookup or the send has
                                            // finished.
                                            CustomToast.showToastMessage(
                                                adapter.context,
                                                adapter.context.getString(R.string.send_todo_partner_toast_msg,
                                                    partner.nickName))
                                            TodoDataManager.getUserPushToken(partner.uid,
                                                object : StringLoadCallback {
                                                    override fun onCompleteTransactionData(userToken: String) {
                                                        TodoDataManager.sendTodoToPartner(
                                                            adapter.context, userToken,
                                                            UserSession.getInstance().authUserData.nickName ?: "",
                                                            todoData.categoryName, todoData.type)
                                                    }
                                                })
                                        }
                                    })
                                dialog.show()
                                var lp = dialog.window?.attributes
                                // This dialog is sized to dialog_default_width instead of the
                                // theme's default width.
                                lp?.width = adapter.context.resources
                                    .getDimension(R.dimen.dialog_default_width).toInt()
                                dialog.window?.attributes = lp
                            } else {
                                GamoraDialog.showQuestionDialog(adapter.context, adapter.context
                                    .getString(R.string.profile_room_edit_desc), adapter.context
                                    .getString(R.string.invite_member_title), {
                                    val roomInfo =
                                        TodoHelper.getRoomInfo(adapter.context) ?: return@showQuestionDialog
                                    val roomID = roomInfo.roomID
                                    ActivityNavigator.gotoMyPartnerActivity(adapter.context,
                                        roomID, AppConstants.MAKE_PARTNER_REQUEST_CODE)
                                }, adapter.context.getString(R.string.gamora_close), {})
                            }
                        }
                        DismissAction.CANCEL -> {
                            (adapter.context as MainActivity).showLoading()
                                .let {
                                    adapter.mLoadingDialog = it
                                }
                            val cal = adapter.mCalendar ?: return
                            // A postponed item has its postpone record deleted. Any other state
                            // has its completion data cancelled. Both paths clear complete on
                            // success.
                            if (todoData.complete == CompleteType.ANOTHER) {
                                TodoDataManager.doDeletePostpone(adapter.roomInfo.roomID, cal, todoData, object : BooleanLoadCallback {
                                    override fun onStartTransactionData() {
                                    }

                                    override fun onCompleteTransactionData(isSuccessed: Boolean) {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        todoData.complete = null
                                        adapter.notifyDataSetChanged()
                                    }

                                    // On failure only the loading dialog is hidden, and no message
                                    // is shown.
                                    override fun onErrorData() {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                    }
                                })
                            } else {
                                TodoDataManager.doCancelData(adapter.roomInfo.roomID, cal, todoData, object : BooleanLoadCallback {
                                    override fun onStartTransactionData() {
                                    }

                                    override fun onCompleteTransactionData(isSuccessed: Boolean) {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        todoData.complete = null
                                        adapter.notifyDataSetChanged()
                                    }

                                    override fun onErrorData() {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                    }
                                })
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
        // The width and background are applied after show(). The dialog then spans the screen
        // width on a transparent window.
        action.show()
        var lp = action.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        action.window?.attributes = lp
        action.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
