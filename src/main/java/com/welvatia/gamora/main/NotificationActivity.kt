package com.welvatia.gamora.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.zenrarex.BooleanLoadCallback
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.keys.NoticeItem
import app.keys.ReplyType
import app.todo2.ActivityNavigator
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import com.welvatia.gamora.R
import popup.PopupDialog
import java.util.Calendar
import java.util.Locale

class NotificationActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_notification
    }

    override fun initViews() {
    }

    override fun onCompleteCreated() {

        // The back button only closes this screen.
        findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener {
            finish()
        }

        // Whether the list or the empty layout shows is decided here when the screen is
        // created, and again when a deletion empties the list.
        if (TodoDataManager.mArrNotiDatas.size > 0) {
            findViewById<ListView>(ViewIds.listview).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.layout_empty).visibility = View.GONE

            // initialize
            val adapter = NotificationAdapter(this@NotificationActivity, TodoDataManager.mArrNotiDatas)

            // set data
            findViewById<ListView>(ViewIds.listview).adapter = adapter
        } else {
            findViewById<ListView>(ViewIds.listview).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layout_empty).visibility = View.VISIBLE
        }
    }

    override fun handleResult(result: Int) {

    }

    /**
     * The context must be a BaseActivity, because the delete path and TransactionCallback cast it
     * to one to show and hide the loading dialog. getItemId returns 0 for every row.
     */
    inner class NotificationAdapter(val context: Context, val mItems: ArrayList<NoticeItem>) : BaseAdapter() {

        override fun getCount(): Int = mItems.size
        override fun getItem(position: Int): Any = mItems[position]
        override fun getItemId(position: Int): Long = 0

        override fun getView(position: Int, convertViewParam: View?, parent: ViewGroup): View? {
            var convertView = convertViewParam
            val viewHolder: ViewHolder

            // A new row is inflated and its holder is stored in the tag. A reused row takes its
            // holder back from the tag, so every row view must first have been created by this
            // branch.
            if (convertView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.item_notification, parent, false)
                viewHolder = ViewHolder(convertView)
                convertView!!.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            val item = mItems[position]

            // Date
            viewHolder.tvDate.text = TodoHelper.displayLocaleDate(Locale.getDefault(), item.id)

            // Type Setting
            when(item.type) {
                ReplyType.REPLY, ReplyType.REVIEW_REPLY -> {
                    viewHolder.tvBoldContent.visibility = View.VISIBLE
                    viewHolder.tvType.text = context.getString(R.string.notification_type_reply)
                    // This is cleared first because rows are recycled. Without it, a reused row
                    // whose replyUser is null would still show the previous row's name.
                    viewHolder.tvBoldContent.text = ""
                    item.replyUser?.run {
                        viewHolder.tvBoldContent.text = this
                    }
                }
                ReplyType.RE_REPLY, ReplyType.REVIEW_RE_REPLY -> {
                    viewHolder.tvBoldContent.visibility = View.VISIBLE
                    viewHolder.tvType.text = context.getString(R.string.notification_type_re_reply)
                    // This is the same reset as in the reply case, so a null replyUser leaves the
                    // bold line empty.
                    viewHolder.tvBoldContent.text = ""
                    item.replyUser?.run {
                        viewHolder.tvBoldContent.text = this
                    }
                }
                ReplyType.NOTICE -> {
                    viewHolder.tvBoldContent.visibility = View.GONE
                    viewHolder.tvType.text = context.getString(R.string.notification_type_notice)
                    // When a title is present, it replaces the default notice label.
                    item.title?.run {
                        viewHolder.tvType.text = this
                    }
                }
                ReplyType.EVENT -> {
                    viewHolder.tvBoldContent.visibility = View.GONE
                    viewHolder.tvType.text = context.getString(R.string.notification_type_event)
                    item.title?.run {
                        viewHolder.tvType.text = this
                    }
                }
                // There is no title override here. The bold line stays hidden and only the fixed
                // label shows.
                ReplyType.SHOP_DELIVER -> {
                    viewHolder.tvBoldContent.visibility = View.GONE
                    viewHolder.tvType.text = context.getString(R.string.notification_type_mall_deliver)
                }
                // A null type blanks the label, and tapping such a row does nothing.
                null -> {
                    viewHolder.tvBoldContent.visibility = View.GONE
                    viewHolder.tvType.text = ""
                }
            }

            // Content
            viewHolder.tvContent.text = ""
            // The content is reset just above for the same recycling reason, so a null content
            // leaves the text blank.
            item.content?.run {
                viewHolder.tvContent.text = this
            }

            // 삭제
            viewHolder.btnDel.setOnClickListener {
                GamoraDialog.showQuestionDialog(context,
                    getString(R.string.talk_delete_ask),
                    getString(R.string.gamora_yes),
                    object : PopupDialog.PopupOkListener {
                        override fun onPopupOK() {
                            // The dialog returned by showLoading is passed to the callback so that
                            // both the completion and the error paths can hide it.
                            val transactionDataCallback = TransactionCallback(this@NotificationAdapter, (context as BaseActivity).showLoading())
                            TodoDataManager.removeNotiAlarm(item.id, transactionDataCallback)
                        }
                    },
                    getString(R.string.gamora_no),
                    object : PopupDialog.PopupCancelListener {
                        override fun onPopupCancel() {
                        }
                    })
            }

            viewHolder.layoutItem.setOnClickListener {
                // Tapping a NOTICE row, or a reply row whose talkID is null, does nothing.
                if (item.type == ReplyType.REPLY || item.type == ReplyType.RE_REPLY) {
                    item.talkID?.run {
                        ActivityNavigator.gotoDetailTalkActivity(context, this)
                    }
                } else if (item.type == ReplyType.REVIEW_REPLY || item.type == ReplyType.REVIEW_RE_REPLY) {
                    item.talkID?.run {
                        ActivityNavigator.gotoDetailReviewActivity(context, this)
                    }
                } else if (item.type == ReplyType.EVENT) {
                    item.eventLimitDate?.run {
                        // 마감일 체크 (당일 23:59 이후 클릭 불가)
                        val limitDate = TodoHelper.convertLongToCalendar(this.toLong())
                        // This keeps the deadline's date and moves its time to 23:59, while
                        // seconds and milliseconds stay as they were converted. For example, with
                        // a deadline on a given day, a tap at 22:00 that day passes the check and
                        // opens the dialog, while a tap the next morning shows the limit toast.
                        limitDate.set(Calendar.HOUR_OF_DAY, 23)
                        limitDate.set(Calendar.MINUTE, 59)

                        if (limitDate.timeInMillis > Calendar.getInstance().timeInMillis) {
                            ActivityNavigator.gotoNotificationEventUserDialogActivity(this@NotificationActivity, item.id)
                        } else {
                            CustomToast.showToastMessage(this@NotificationActivity, getString(R.string.notification_event_dialog_limit_time))
                        }
                    }
                } else if (item.type == ReplyType.SHOP_DELIVER) {
                    ActivityNavigator.gotoMyDealListActivity(this@NotificationActivity)
                }
            }

            // convertView is non-null here, because it was either passed in or inflated above.
            return convertView!!
        }

        private inner class ViewHolder(view: View) {
            internal val layoutItem: LinearLayout = view.findViewById(R.id.layout_item) as LinearLayout
            internal var tvType: TextView = view.findViewById(R.id.tv_type) as TextView
            internal var tvBoldContent: TextView = view.findViewById(R.id.tv_bold_content) as TextView
            internal var tvContent: TextView = view.findViewById(R.id.tv_content) as TextView
            internal var tvDate: TextView = view.findViewById(R.id.tv_date) as TextView
            internal var btnDel: FrameLayout = view.findViewById(R.id.btn_del) as FrameLayout
        }

        /**
         * Handles the outcome of removeNotiAlarm for a single delete tap.
         */
        inner class TransactionCallback(private val adapter: NotificationAdapter, private val dialog: LoadingDialog?)  : BooleanLoadCallback {

            override fun onStartTransactionData() {
            }

            /**
             * result is never read, so the hide, the refresh and the empty check run the same way
             * for true and false. The switch to the empty layout depends on the shared list having
             * shrunk, because count returns mItems.size. For example, deleting the only remaining
             * item leaves count at 0, and layout_empty is shown.
             */
            override fun onCompleteTransactionData(result: Boolean) {
                (adapter.context as BaseActivity).hideLoading(dialog)
                adapter.notifyDataSetChanged()
                if (adapter.count == 0) {
                    findViewById<ListView>(ViewIds.listview).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.layout_empty).visibility = View.VISIBLE
                }
            }

            /**
             * On error, only the loading dialog is hidden. The rows and the view visibility stay
             * as they were.
             */
            override fun onErrorData() {
                (adapter.context as BaseActivity).hideLoading(dialog)
            }
        }
    }
}
