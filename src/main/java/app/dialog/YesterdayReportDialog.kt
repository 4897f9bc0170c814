package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import adapter.TodoAdapter
import app.account.UserSession
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo3.TodoItem
import com.welvatia.gamora.R
import java.util.Calendar

class YesterdayReportDialog(val mContext: Context, val arrData: ArrayList<TodoItem>) :
    Dialog(mContext) {
    /**
     * Set through setOnYesterdayDialogListener; while it is null, the go-to button does nothing
     * and the dialog stays open.
     */
    var mOnYesterdayDialogListener: YesterdayDialogListener? = null

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onGotoYesterdayClick(yesterday: Calendar, view: View) {
        mOnYesterdayDialogListener?.gotoYesterdayTodo(yesterday)
    }

    /**
     * The button's selection state drives the toggle. Deselecting stores an empty value under the
     * key; selecting stores today's date in stored form, so the saved value records the day the
     * choice was made.
     */
    private fun onDoNotShowAgainClick(view: View) {
        if (findViewById<TextView>(ViewIds.btn_do_not_show_again).isSelected) {
            findViewById<TextView>(ViewIds.btn_do_not_show_again).isSelected = false
            SharedPrefs.addStringValuePref(
                getContext(), SharedPrefs.sharedFileName,
                AppConstants.SHARED_KEY_YESTERDAY_DO_NOT_SHOW, ""
            )
        } else {
            findViewById<TextView>(ViewIds.btn_do_not_show_again).isSelected = true
            SharedPrefs.addStringValuePref(
                getContext(), SharedPrefs.sharedFileName,
                AppConstants.SHARED_KEY_YESTERDAY_DO_NOT_SHOW,
                TodoHelper.convertDateToStoreData(Calendar.getInstance().timeInMillis)
            )
        }
    }

    fun initView() {
        // Yesterday is computed once here and captured by the go-to listener, so that button
        // passes the date from when the view was built.
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        findViewById<TextView>(ViewIds.txt_date).text =
            TodoHelper.displayLocaleDateWithDayofWeek(context, yesterday)
        // Every item is shown as belonging to yesterday
        for (index in 0..<arrData.size) {
            // Items in arrData are changed in place; toLong throws if the stored date form is not
            // numeric.
            arrData[index].goalDate = TodoHelper.convertDateToStoreData(yesterday.timeInMillis).toLong()
        }

        val userProfileModel = UserSession.getInstance().authUserData
        val selectedAvatar = userProfileModel.avatar
        if (selectedAvatar != null) {
            val avartarView = selectedAvatar.makeAvatarLayout(context)
            findViewById<FrameLayout>(ViewIds.avartar_img).addView(avartarView)
        }

        val todoAdapter = TodoAdapter(
            context, yesterday, arrData, true
        )
        findViewById<ListView>(ViewIds.gridview_todo_list).adapter = todoAdapter

        findViewById<TextView>(ViewIds.btn_close).setOnClickListener { view: View ->
            this.onCloseClick(
                view
            )
        }
        findViewById<TextView>(ViewIds.btn_goto_yesterdate)
            .setOnClickListener { view: View ->
                this.onGotoYesterdayClick(yesterday, view)
            }
        findViewById<TextView>(ViewIds.btn_do_not_show_again)
            .setOnClickListener { view: View ->
                this.onDoNotShowAgainClick(
                    view
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(1)
        setContentView(R.layout.dialog_yesterday_report)
        this.initView()
    }

    fun setOnYesterdayDialogListener(listener: YesterdayDialogListener) {
        mOnYesterdayDialogListener = listener
    }
}
