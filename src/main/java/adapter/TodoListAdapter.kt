package adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity

import app.zenrarex.BooleanLoadCallback
import app.zenrarex.DismissListener
import app.zenrarex.CompleteTodoDismissListener
import app.zenrarex.StringLoadCallback
import app.zenrarex.TodoListListener

import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper

import app.todo3.CompleteData
import app.todo3.CompleteType
import app.todo3.DismissAction
import app.todo3.RepeatType
import app.todo3.RoomInfo
import app.todo3.TodoItem

import app.todo.common.DateSelectListener

import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.dialog2.OneDayPickerDialog

import app.lottery.CompleteTodoDialog

import app.account.UserSession
import app.keys.UserProfile
import app.avatar.Avatar

import ui.sendtodo.SendTodoDialog

import app.category.CategoryKind

import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import consent.ConsentActivity

import java.util.Calendar

class TodoListAdapter : BaseRecyclerAdapter {

    /**
     * Fixed at construction and selects the mode. CATEGORY shows the detail and edit controls and
     * turns off the completion dialog. Every other kind hides them and enables the dialog.
     */
    val listType : CategoryKind
    /**
     * One slot shared by every row and callback. Each save stores the loading dialog it shows
     * here, and the matching callback hides whatever the slot holds when it runs.
     */
    var mLoadingDialog: LoadingDialog? = null
    /**
     * The one row layout inflated for every item, whatever the view type.
     */
    var LAYOUT = R.layout.item_daily_list_layout
    /**
     * Kept separately from the base adapter's context. The holder code uses both this field and
     * adapter.context.
     */
    var mContext: Context
    /**
     * The day the list currently shows. While it is null the next-date row is left as it was, and
     * the COMPLETE, NOTTODO, ANOTHER and CANCEL actions return early.
     */
    var mCalendar : Calendar? = null
    /**
     * Told after a status change. onCompleteToday fires only when the viewed day is today, while
     * onUpdateRate fires on most successful changes.
     */
    var mOnTodoListListener : TodoListListener? = null

    /**
     * Both fields are assigned here because listType is a val and mContext has no initializer.
     */
    constructor(context: Context, listType: CategoryKind): super(context){
        mContext = context
        this.listType = listType
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return TodoViewHolder(inflateLayout(parent, LAYOUT))
    }

    override fun getItemViewType(viewType: Int): Int {
        return super.getItemViewType(viewType)
    }

    fun setOnTodoListListener(onTodoListListener : TodoListListener){
        mOnTodoListListener = onTodoListListener
    }

    /**
     * Finds its views once, when the holder is created. onBind has to reset every visibility and
     * container on each call, because holders are reused for other items.
     */
    inner class TodoViewHolder(itemView : View): BaseViewHolder<Any>(itemView){
        // looked up only to make sure the layout contains it
        private val itemLayout: LinearLayout = itemView.findViewById(R.id.layout_item)
        private val todoIcon: ImageView = itemView.findViewById(R.id.todo_icon)
        private val todoCompleteIcon: ImageView = itemView.findViewById(R.id.todo_complete_icon)
        private val titleText: TextView = itemView.findViewById(R.id.txt_todo_title)
        private val startDateText: TextView = itemView.findViewById(R.id.txt_start_date_value)
        private val nextDateText: TextView = itemView.findViewById(R.id.txt_next_date_value)
        private val repeatText: TextView = itemView.findViewById(R.id.txt_repeat_value)
        private val descriptionText: TextView = itemView.findViewById(R.id.txt_description_value)
        private val descriptionLayout: LinearLayout = itemView.findViewById(R.id.layout_description)
        // looked up only to make sure the layout contains it
        private val repeatInfoLayout: LinearLayout = itemView.findViewById(R.id.layout_repeat_info)
        private val delayLayout: FrameLayout = itemView.findViewById(R.id.layout_delay)
        private val delayCountText: TextView = itemView.findViewById(R.id.txt_delay_count)
        private val nextDateLayout: LinearLayout = itemView.findViewById(R.id.layout_next_date)
        private val infoButton: ImageView = itemView.findViewById(R.id.btn_info)
        private val editTodoLayout: LinearLayout = itemView.findViewById(R.id.layout_edit_todo)
        private val modifyButton: FrameLayout = itemView.findViewById(R.id.btn_modify_todo)
        private val deleteButton: FrameLayout = itemView.findViewById(R.id.btn_del_todo)
        private val avatarLayout: FrameLayout = itemView.findViewById(R.id.avartar_img)
        private val avatarOwnerLayout: FrameLayout = itemView.findViewById(R.id.avartar_img_owner)
        private val todoInfoLayout: LinearLayout = itemView.findViewById(R.id.layout_todo_info)
        private val detailInfoLayout: LinearLayout = itemView.findViewById(R.id.layout_detail_info)

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val todo = data as TodoItem
            // Read again on every bind and captured by the click lambdas below. It may be null:
            // delete then does nothing, and the dialog actions that use roomID!! throw.
            val roomInfo = TodoHelper.getRoomInfo(mContext)

            if(mCalendar == null){
                titleText.text = todo.content
            }else{
                titleText.text = todo.content
                // Both days go through the same conversion and are compared as integers. A viewed
                // day earlier than today hides the next-date row, and today or any later day shows
                // it.
                if(TodoHelper.convertDateToStoreData(mCalendar!!.timeInMillis).toInt() < TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis).toInt() ){
                    nextDateLayout.visibility = View.GONE
                }else{
                    nextDateLayout.visibility = View.VISIBLE
                }
            }
            if(listType == CategoryKind.CATEGORY){
                detailInfoLayout.visibility = View.VISIBLE
                editTodoLayout.visibility = View.VISIBLE

                modifyButton.setOnClickListener {
                    onModifyClick(this@TodoListAdapter, todo, it)
                }
                deleteButton.setOnClickListener {
                    onDeleteClick(roomInfo, this@TodoListAdapter, todo, it)
                }
            }else{
                // The info button is hidden in these modes, yet the whole info layout below still
                // opens the completion dialog.
                detailInfoLayout.visibility = View.GONE
                infoButton.visibility = View.GONE
            }
            // Both stored dates are turned into strings, parsed back into calendars, and shown in
            // the locale's format together with the weekday.
            startDateText.text = TodoHelper.displayLocaleDateWithDayofWeek(this@TodoListAdapter.context, TodoHelper.convertStringToCalendar(todo.startDate.toString()))
            nextDateText.text = TodoHelper.displayLocaleDateWithDayofWeek(this@TodoListAdapter.context, TodoHelper.convertStringToCalendar(todo.goalDate.toString()))
            todoIcon.setImageResource(todo.iconType)

            // Hidden by default so a reused row never keeps the previous item's completion mark.
            // It is shown again only for completed items.
            todoCompleteIcon.visibility = View.INVISIBLE
            var ownerAvatar : Avatar? = null
            var partnerAvatar : Avatar? = null
            // Both avatar containers are emptied first. Views added on an earlier bind would
            // otherwise pile up next to the new ones.
            avatarLayout.removeAllViews()
            avatarOwnerLayout.removeAllViews()
            // An open item shows only its owner's avatar, in the main slot. The separate owner
            // slot is collapsed.
            if(todo.complete == null){
                avatarOwnerLayout.visibility = View.GONE
                // Partners are matched by uid. If there is no match, or the match has no avatar,
                // the slot is left empty.
                val owner = TodoDataManager.partnerDatas.firstOrNull{ it.uid == todo.owner }
                ownerAvatar = owner?.avatar
                if(ownerAvatar != null){
                    avatarLayout.addView(ownerAvatar.makeAvatarLayout(mContext))
                }
            }else {
                avatarOwnerLayout.visibility = View.VISIBLE
                if(todo.complete != null){
                    todoCompleteIcon.visibility = View.VISIBLE
                    // CLEAR, NOT and ANOTHER each get their own drawable. Any other value leaves
                    // the icon visible with its image unchanged.
                    when (todo.complete) {
                        CompleteType.CLEAR -> {
                            todoCompleteIcon.setImageResource(R.drawable.todo_checked)
                        }
                        CompleteType.NOT -> {
                            todoCompleteIcon.setImageResource(R.drawable.todo_nottodo)
                        }
                        CompleteType.ANOTHER -> {
                            todoCompleteIcon.setImageResource(R.drawable.todo_delayed)
                        }
                        else -> {}
                    }
                }
                // When the owner did the task, one avatar goes in the main slot. Otherwise the
                // owner goes in the owner slot and the performer in the main slot, so owner A done
                // by B shows A in the owner slot and B in the main one.
                if (todo.owner == todo.performer) {
                    val owner = TodoDataManager.partnerDatas.firstOrNull { it.uid == todo.owner }
                    ownerAvatar = owner?.avatar
                    if(ownerAvatar != null){
                        avatarLayout.addView(ownerAvatar.makeAvatarLayout(mContext))
                    }
                }else{
                    val owner = TodoDataManager.partnerDatas.firstOrNull { it.uid == todo.owner }
                    ownerAvatar = owner?.avatar
                    if(ownerAvatar != null){
                        avatarOwnerLayout.addView(ownerAvatar.makeAvatarLayout(mContext))
                    }
                    val perf = TodoDataManager.partnerDatas.firstOrNull { it.uid == todo.performer }
                    partnerAvatar = perf?.avatar
                    if(partnerAvatar != null){
                        avatarLayout.addView(partnerAvatar.makeAvatarLayout(mContext))
                    }
                }
            }
            // Hidden first and shown only when description is non-null. An empty string still
            // shows the row.
            descriptionLayout.visibility = View.GONE
            todo.description?.let{
                descriptionLayout.visibility = View.VISIBLE
                descriptionText.text = it
            }
            repeatText.text = TodoHelper.getDateInfo(mContext, todo.repeat)
            // getDelay() is called twice. A value of 3 shows "+3", and zero or any negative value
            // hides the badge.
            if(todo.getDelay() > 0){
                delayLayout.visibility = View.VISIBLE
                delayCountText.text = "+" + todo.getDelay()
            }else{
                delayLayout.visibility = View.GONE
            }

            // The whole info area is clickable in every mode. onInfoClick returns at once when the
            // adapter is in CATEGORY mode.
            todoInfoLayout.setOnClickListener {
                onInfoClick(this@TodoListAdapter, todo, roomInfo, it)
            }
        }

        private fun onModifyClick(adapter: TodoListAdapter, todo : TodoItem, view : View){
            ActivityNavigator.gotoModifyActivity(adapter.context, todo.categoryID, todo.id, AppConstants.MODIFY_REQUEST_CODE)
        }

        private fun onDeleteClick(roomInfo : RoomInfo?, adapter: TodoListAdapter, todo : TodoItem, view : View){
            // With no room info, nothing is shown and nothing is deleted.
            roomInfo?.let {
                GamoraDialog.showQuestionDialog(adapter.context, adapter.context.getString(R.string.all_list_todo_delete_msg)
                    ,adapter.context.getString(R.string.gamora_yes),{
                        // Runs only after the user confirms. roomID!! throws if the room has no
                        // id.
                        TodoDataManager.doDeleteTodo(it.roomID!!, todo.categoryID, todo.id, object : BooleanLoadCallback {
                            override fun onStartTransactionData() {
                                // The loading dialog is shown and hidden only when the context is
                                // a MainActivity. Other hosts delete with no progress indicator.
                                if(adapter.context is MainActivity) {
                                    adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                                }
                            }

                            override fun onCompleteTransactionData(commit: Boolean) {
                                if(adapter.context is MainActivity) {
                                    (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                }
                                // Redraws whatever the commit flag says. The list itself is not
                                // changed here, so any removed row has to come from the shared
                                // data.
                                adapter.notifyDataSetChanged()
                            }

                            // A failed delete only hides the loading dialog and shows no message.
                            override fun onErrorData() {
                                if(adapter.context is MainActivity) {
                                    (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                }
                            }
                        })
                },adapter.context.getString(R.string.gamora_no),{})
            }
        }

        private fun onInfoClick(adapter: TodoListAdapter, todo : TodoItem, roomInfo : RoomInfo?, view : View){
            // CATEGORY mode has no completion dialog.
            if(adapter.listType == CategoryKind.CATEGORY){
                return
            }

            // The dialog reports the user's choice as a DismissAction along with the item. Each
            // branch below turns that choice into a saved record and a local change.
            val dialog = CompleteTodoDialog(adapter.context, todo, object : CompleteTodoDismissListener{
                override fun onDismiss(type: DismissAction, todoData: TodoItem) {
                    when (type) {
                        DismissAction.COMPLETE -> {
                            // Records a CLEAR for the viewed day, performed by the signed-in user.
                            // The loading dialog is shown before the save, and the item is changed
                            // only in the success callback.
                            val calendar = adapter.mCalendar ?: return
                            val completeData = CompleteData(CompleteType.CLEAR,
                                    TodoHelper.convertDateToStoreData(calendar.timeInMillis).toLong(),
                                    todoData.categoryID, todoData.id, UserSession.getInstance().authUserData.uid)
                            // Casts to MainActivity, so this flow requires that host. The same
                            // holds for every show/hide below.
                            adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                            TodoDataManager.doSaveTodo(roomInfo?.roomID!!, completeData, object : BooleanLoadCallback {
                                override fun onStartTransactionData() {
                                }

                                override fun onCompleteTransactionData(commit: Boolean) {
                                    (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                    todoData.performer = completeData.performer
                                    // Only when someone other than the owner completes the item,
                                    // and an owner is set, is the owner told through
                                    // completeTodoToPartner.
                                    if (todoData.owner != completeData.performer) {
                                        todoData.owner?.let {
                                            TodoDataManager.completeTodoToPartner(adapter.context,  todoData,UserSession.getInstance().authUserData.nickName)
                                        }
                                    }
                                    todoData.complete = CompleteType.CLEAR
                                    // onCompleteToday fires only when the viewed day is today.
                                    // onUpdateRate and the redraw always follow.
                                    if(TodoHelper.isToday(calendar)){
                                        adapter.mOnTodoListListener?.onCompleteToday()
                                    }
                                    adapter.mOnTodoListListener?.onUpdateRate()
                                    adapter.notifyDataSetChanged()
                                }

                                override fun onErrorData() {
                                    (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                    CustomToast.showToastMessage(adapter.context, adapter.context.getString(R.string.networtk_error_msg))
                                }

                            })
                        }
                        DismissAction.TOMORROW -> {
                            // Postpones to the day after the viewed day with no date picker.
                            val calendar = adapter.mCalendar
                            if(calendar != null) {
                                // Cloned so that adding a day does not change the adapter's shared
                                // mCalendar.
                                val cal = calendar.clone() as Calendar
                                cal.add(Calendar.DATE, 1)
                                // a past day is postponed from that day, otherwise from the goal date
                                val delayDate = if(TodoHelper.convertDateToStoreData(calendar.timeInMillis) < TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis)){
                                    // If the viewed day is before today, the postponement is dated
                                    // from that day. Otherwise it is dated from the item's stored
                                    // goal date.
                                    TodoHelper.convertDateToStoreData(calendar.timeInMillis).toLong()
                                }else{
                                    todoData.goalDate
                                }
                                // An ANOTHER record holding the date postponed from and the new
                                // goal date, which is the day after the viewed day.
                                val completeData = CompleteData(CompleteType.ANOTHER, delayDate,
                                        todoData.categoryID, todoData.id, UserSession.getInstance().authUserData.uid,
                                    TodoHelper.convertDateToStoreData(cal.timeInMillis).toLong())

                                val nextTodo = TodoHelper.copyTodoData(todoData)
                                nextTodo.goalDate = completeData.goalDate
                                TodoDataManager.doSaveTodo(roomInfo?.roomID!!, completeData, nextTodo,
                                    object : BooleanLoadCallback {
                                        override fun onStartTransactionData() {
                                            // performer is set when the save starts, not when it
                                            // succeeds.
                                            todoData.performer = completeData.performer
                                            adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                                        }

                                        override fun onCompleteTransactionData(commit: Boolean) {
                                            (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        }

                                        override fun onErrorData() {
                                            (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                            CustomToast.showToastMessage(adapter.context, adapter.context.getString(R.string.networtk_error_msg))
                                        }
                                    })
                            }

                            // This change of local status, the listener calls and the redraw run
                            // right away, before the save finishes. They also run when mCalendar
                            // is null and nothing was saved.
                            todoData.complete = CompleteType.ANOTHER
                            if(adapter.mCalendar?.let { TodoHelper.isToday(it) } == true){
                                adapter.mOnTodoListListener?.onCompleteToday()
                            }
                            adapter.mOnTodoListListener?.onUpdateRate()
                            adapter.notifyDataSetChanged()
                        }
                        DismissAction.ANOTHER -> {
                            // Lets the user pick any postponement day, from the day after the
                            // viewed day up to an end set by the repeat period.
                            val calendar = adapter.mCalendar ?: return
                            val startCal = calendar.clone() as Calendar
                            startCal.add(Calendar.DATE, 1)

                            val endCal = calendar.clone() as Calendar
                            // For a viewed day D the end is: DAY with duration 3 gives D+2, WEEK
                            // with duration 2 gives D+13, MONTH with duration 1 gives one month
                            // later minus a day, and ONCE gives D+365. Any other type leaves the
                            // end at D, which is before the start.
                            when(todoData.repeat.repeatType){
                                RepeatType.DAY->{
                                    endCal.add(Calendar.DAY_OF_MONTH, todoData.repeat.repeatDuration  - 1)
                                }
                                RepeatType.WEEK ->{
                                    endCal.add(Calendar.DATE, todoData.repeat.repeatDuration * 7)
                                    endCal.add(Calendar.DATE, -1)
                                }
                                RepeatType.MONTH->{
                                    endCal.add(Calendar.MONTH, todoData.repeat.repeatDuration)
                                    endCal.add(Calendar.DAY_OF_MONTH, -1)
                                }
                                RepeatType.YEAR->{
                                    endCal.add(Calendar.YEAR, todoData.repeat.repeatDuration)
                                    endCal.add(Calendar.DAY_OF_YEAR, -1)
                                }
                                RepeatType.ONCE->{
                                    endCal.add(Calendar.DATE, 365)
                                }
                                else -> {}
                            }

                            val dialog = OneDayPickerDialog(startCal, endCal)
                            dialog.setOnSelectedCalendarListener(object : DateSelectListener{
                                override fun onSelected(cal: Calendar) {
                                    // Picking the viewed day itself does nothing. Any other day is
                                    // saved as a postponement, using the same from-date rule as
                                    // TOMORROW.
                                    if(!TodoHelper.isSameDay(calendar, cal)){
                                        val delayDate = if(TodoHelper.convertDateToStoreData(calendar.timeInMillis) < TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis)){
                                            TodoHelper.convertDateToStoreData(calendar.timeInMillis).toLong()
                                        }else{
                                            todoData.goalDate
                                        }
                                        val completeData = CompleteData(CompleteType.ANOTHER, delayDate,
                                            todoData.categoryID, todoData.id,
                                            UserSession.getInstance().authUserData.uid, TodoHelper.convertDateToStoreData(cal.timeInMillis).toLong())

                                        // As with TOMORROW, a copy moved to the chosen day is
                                        // saved alongside the ANOTHER record.
                                        val nextTodo = TodoHelper.copyTodoData(todoData)
                                        nextTodo.goalDate = completeData.goalDate
                                        TodoDataManager.doSaveTodo(roomInfo?.roomID!!, completeData , nextTodo,
                                        object : BooleanLoadCallback{
                                            override fun onStartTransactionData() {
                                                adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                                            }

                                            override fun onCompleteTransactionData(commit: Boolean) {
                                                // Here performer changes only after a successful
                                                // save, while TOMORROW changes it when the save
                                                // starts.
                                                todoData.performer = completeData.performer
                                                (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                            }

                                            override fun onErrorData() {
                                                (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                                CustomToast.showToastMessage(adapter.context, adapter.context.getString(R.string.networtk_error_msg))
                                            }
                                        })
                                        // The item is marked postponed and the list redrawn as
                                        // soon as a day is picked, without waiting for the save
                                        // callback.
                                        todoData.complete = CompleteType.ANOTHER
                                        if(TodoHelper.isToday(calendar)){
                                            adapter.mOnTodoListListener?.onCompleteToday()
                                        }
                                        adapter.mOnTodoListListener?.onUpdateRate()
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            })
                            // The picker is a fragment dialog, so the context must also be a
                            // ConsentActivity. The cast throws otherwise.
                            dialog.show((adapter.context as ConsentActivity).supportFragmentManager, "")
                        }
                        DismissAction.NOTTODO -> {
                            // Like COMPLETE but records NOT. No partner notification is sent.
                            val calendar = adapter.mCalendar ?: return
                            val completeData = CompleteData(CompleteType.NOT,
                                TodoHelper.convertDateToStoreData(calendar.timeInMillis).toLong(),
                                todoData.categoryID, todoData.id, UserSession.getInstance().authUserData.uid)
                            adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                            TodoDataManager.doSaveTodo(roomInfo?.roomID!!, completeData, object : BooleanLoadCallback {
                                    override fun onStartTransactionData() {
                                    }

                                    override fun onCompleteTransactionData(commit: Boolean) {
                                        todoData.performer = completeData.performer
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        // The local status changes only after a successful save.
                                        // On error the item keeps its previous state and a network
                                        // message is shown.
                                        todoData.complete = CompleteType.NOT
                                        if(TodoHelper.isToday(calendar)){
                                            adapter.mOnTodoListListener?.onCompleteToday()
                                        }
                                        adapter.mOnTodoListListener?.onUpdateRate()
                                        adapter.notifyDataSetChanged()
                                    }

                                    override fun onErrorData() {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        CustomToast.showToastMessage(adapter.context, adapter.context.getString(R.string.networtk_error_msg))
                                    }

                                })
                        }
                        DismissAction.PARTNER -> {
                            val partnerList = TodoDataManager.partnerDatas
                            // With more than one entry in partnerDatas, the user picks someone to
                            // send the item to. Otherwise they are offered the invite flow
                            // instead.
                            if(partnerList.size > 1){
                                val sendDialog = SendTodoDialog(adapter.context, object : DismissListener{
                                    override fun onDismiss(partner: UserProfile) {
                                        // The confirmation toast appears as soon as a partner is
                                        // picked, before the push token is fetched. The send runs
                                        // only once the token arrives.
                                        CustomToast.showToastMessage(adapter.mContext, adapter.mContext.getString(R.string.send_todo_partner_toast_msg, partner.nickName))

                                        TodoDataManager.getUserPushToken(partner.uid, object : StringLoadCallback{
                                            override fun onCompleteTransactionData(userToken: String) {
                                                TodoDataManager.sendTodoToPartner(adapter.context, userToken, UserSession.getInstance().authUserData.nickName ?: "",
                                                    todoData.categoryName, todoData.type)
                                            }
                                        })
                                    }
                                })
                                sendDialog.show()
                                // The width is applied after show(), once the dialog has a window
                                // whose attributes can be changed.
                                val lpWindow = sendDialog.window?.attributes
                                lpWindow?.width = adapter.context.resources.getDimension(R.dimen.dialog_default_width).toInt()
                                sendDialog.window?.attributes = lpWindow
                            }else{
                                GamoraDialog.showQuestionDialog(adapter.context, adapter.context.getString(R.string.profile_room_edit_desc) , adapter.context.getString(R.string.invite_member_title),
                                    {
                                        // Room info is read again when the button is pressed, and
                                        // the partner screen opens only if it exists.
                                        val roomInfo1 = TodoHelper.getRoomInfo(adapter.context)
                                        roomInfo1?.let {
                                            ActivityNavigator.gotoMyPartnerActivity(adapter.mContext,
                                                it.roomID, AppConstants.MAKE_PARTNER_REQUEST_CODE)
                                        }
                                    }, adapter.context.getString(R.string.gamora_close), {})
                            }
                        }
                        DismissAction.CANCEL -> {
                            // Undoes the viewed day's status. A postponed item needs its
                            // postponement record deleted, and any other status uses doCancelData.
                            val calendar = adapter.mCalendar ?: return
                            adapter.mLoadingDialog = (adapter.context as MainActivity).showLoading()
                            if(todoData.complete == CompleteType.ANOTHER){
                                TodoDataManager.doDeletePostpone(roomInfo?.roomID!!, calendar, todoData, object : BooleanLoadCallback{
                                    override fun onStartTransactionData() {
                                    }

                                    override fun onCompleteTransactionData(commit: Boolean) {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        // Only the local status is reset after a postponement is
                                        // deleted. Unlike the other cancel path, onUpdateRate is
                                        // not called.
                                        todoData.complete = null
                                        adapter.notifyDataSetChanged()
                                    }

                                    override fun onErrorData() {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                    }

                                })
                            }else{
                                TodoDataManager.doCancelData(roomInfo?.roomID!!, calendar, todoData, object : BooleanLoadCallback{
                                    override fun onStartTransactionData() {
                                    }

                                    override fun onCompleteTransactionData(commit: Boolean) {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                        // Clearing complete returns the row to its open form on
                                        // the next bind: owner avatar only, no completion icon.
                                        todoData.complete = null
                                        adapter.mOnTodoListListener?.onUpdateRate()
                                        adapter.notifyDataSetChanged()
                                    }

                                    // On failure the loading dialog is hidden and the item keeps
                                    // its status, with no message shown.
                                    override fun onErrorData() {
                                        (adapter.context as MainActivity).hideLoading(adapter.mLoadingDialog)
                                    }
                                })
                            }
                        }
                        else -> {}
                    }
                }
            })
            // The dialog is shown first. Its width is then stretched to the full screen and its
            // background cleared, because these window attributes need a created window.
            dialog.show()
            val lpWindow = dialog.window?.attributes
            lpWindow?.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = lpWindow

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
