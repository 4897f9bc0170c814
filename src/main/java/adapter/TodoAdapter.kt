package adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.zenrarex.TodoListListener
import app.dialog2.LoadingDialog
import app.todo3.CompleteType
import app.todo3.TodoItem
import com.welvatia.gamora.R
import java.util.Calendar

class TodoAdapter(val context: Context, val calendar: Calendar, val mItems: ArrayList<TodoItem>) :
    BaseAdapter() {
    /**
     * Defaults to false and is set only through the four-argument constructor.
     */
    var mIsTodayComplete: Boolean = false
    var mLoadingDialog: LoadingDialog? = null
    var mOnTodoListListener: TodoListListener? = null

    /**
     * Runs the primary constructor first, then stores the today-complete flag.
     */
    constructor(context: Context, calendar: Calendar, mItems: ArrayList<TodoItem>, isTodayComplete: Boolean) : this(context, calendar, mItems) {
        this.mIsTodayComplete = isTodayComplete
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): Any {
        return mItems[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Reuses convertView when the list passes one in; otherwise it inflates a new row and makes
     * its holder only once.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the list attaches the returned row itself, while
            // parent still supplies the layout params.
            convertView = inflater.inflate(R.layout.item_todo_in_room, parent, false)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val item : TodoItem = mItems[position]
        // Sets the item's own icon first; a "more" row replaces it just below.
        holder.imgTodoIcon.setImageResource(item.iconType)
        // A "more" row hides the delay and partner views and shows the overflow count, e.g.
        // moreCount 3 gives "+3".
        if (item.isMoreItem) {
            holder.mLayoutDelay.visibility = View.GONE
            holder.mImgPartner.visibility = View.GONE
            holder.mTxtMoreCnt.visibility = View.VISIBLE
            holder.mTxtMoreCnt.text = "+${item.moreCount}"
            holder.imgTodoIcon.setImageResource(R.drawable.main_circle_under_ic_num)
            // Clears the completion icon and text that a recycled normal row may have left behind.
            holder.mTodoCompleteIcon.setImageDrawable(null)
            holder.mTvContent.text = ""
        } else {
            holder.mTxtMoreCnt.visibility = View.GONE
            holder.mTodoCompleteIcon.setImageDrawable(null)
            // Clearing only the strike-through bit undoes a CLEAR row drawn earlier in this view
            // while keeping other paint flags.
            holder.mTvContent.paintFlags = holder.mTvContent.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            // For example, category "Work" and content "Report" give "Work > Report".
            holder.mTvContent.text = "${item.categoryName} > ${item.content}"
            // With a null complete the icon stays cleared from the line above and no
            // strike-through is applied.
            item.complete?.let {
                holder.mTodoCompleteIcon.visibility = View.VISIBLE
                when (it) {
                    CompleteType.CLEAR -> {
                        holder.mTodoCompleteIcon.setImageResource(R.drawable.todo_checked)
                        // Only CLEAR strikes the text through; ANOTHER and NOT only change the
                        // icon.
                        holder.mTvContent.paintFlags = holder.mTvContent.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    CompleteType.ANOTHER -> holder.mTodoCompleteIcon.setImageResource(R.drawable.todo_delayed)
                    CompleteType.NOT -> holder.mTodoCompleteIcon.setImageResource(R.drawable.todo_nottodo)
                    else -> {}
                }
            }

            // A delay of 2 shows "+2"; zero or a negative delay hides the badge.
            if (item.delay > 0) {
                holder.mLayoutDelay.visibility = View.VISIBLE
                holder.mTxtDelayCount.text = "+${item.delay}"
            } else {
                holder.mLayoutDelay.visibility = View.GONE
            }
        }
        // convertView is non-null here because the null branch assigned the inflated row.
        return convertView!!
    }

    fun setOnTodoListListener(onTodoListListener: TodoListListener) {
        mOnTodoListListener = onTodoListListener
    }

    private inner class ViewHolder (view: View) {
        internal var imgTodoIcon: ImageView = view.findViewById(R.id.image_todo_icon)
        internal var mTodoCompleteIcon: ImageView = view.findViewById(R.id.todo_complete_icon)
        internal var mLayoutDelay: FrameLayout = view.findViewById(R.id.layout_delay)
        internal var mTxtDelayCount: TextView = view.findViewById(R.id.txt_delay_count)
        internal val mImgPartner: ImageView = view.findViewById(R.id.todo_partner_icon)
        internal var mTxtMoreCnt: TextView = view.findViewById(R.id.more_count)
        internal var mTvContent: TextView = view.findViewById(R.id.tv_content)
    }
}
