package add.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.todo2.TodoHelper
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.welvatia.gamora.R

class AddDefaultListDialog() : DialogFragment() {
    /**
     * Read by onCreateDialog for the title text and the background image; only the two-argument
     * constructor sets it.
     */
    lateinit var categoryData: TodoCategory
    lateinit var todoList: ArrayList<TodoItem>

    constructor(categoryData: TodoCategory, todoList: ArrayList<TodoItem>) : this() {
        this.categoryData = categoryData
        this.todoList = todoList
    }

    /**
     * After a rotation or a restart the system rebuilds a shown dialog through the no-argument
     * constructor, without its category and list: that copy closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::todoList.isInitialized) {
            // With showsDialog off, DialogFragment does not call onCreateDialog, which would read
            // the unset lateinit fields and throw.
            showsDialog = false
            dismiss()
        }
    }

    /**
     * When this is null, the complete button only closes the dialog.
     */
    var mOnListDialogClickListener: OnListDialogClickListener? = null

    /**
     * 인터페이스 리스너: 확인 버튼을 누르면 호출
     */
    interface OnListDialogClickListener {
        fun onSaveTodoList()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The listener gets no arguments and runs before the dialog closes.
     */
    private fun onCompleteClicked(view: View) {
        mOnListDialogClickListener?.onSaveTodoList()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity!!.layoutInflater
        val adapter = TodoListAdapter(context!!, todoList)

        // Inflated with no parent because the builder's setView attaches it; the close and
        // complete controls are TextViews from this layout, not the builder's own buttons.
        val dialogView = inflater.inflate(R.layout.dialog_modify_todo, null).apply {

            findViewById<TextView>(R.id.txt_category_type_title).text = categoryData.categoryName
            findViewById<ImageView>(R.id.img_category_type_bg).setImageResource(categoryData.backgroundImgID)

            findViewById<ListView>(R.id.view_list_todo).adapter = adapter
            findViewById<TextView>(R.id.btn_close).setOnClickListener(::onCloseClicked)
            findViewById<TextView>(R.id.btn_complete_add).setOnClickListener(::onCompleteClicked)
        }

        builder.setView(dialogView)

        return builder.create()
    }



    /**
     * Runs after the dialog window exists, so the size set here replaces the AlertDialog default.
     * Example: a 1080-pixel-wide display with a room_margin of 16 pixels gives a width of 1080 - 2
     * × 16 = 1048; the height likewise subtracts twice titlebar_height.
     */
    override fun onResume() {
        super.onResume()

        // 앱이 보이는 너비, 높이 계산
        val displayWidth = TodoHelper.getDisplayWidth(context!!) - (resources.getDimensionPixelSize(R.dimen.room_margin) * 2)
        val displayHeight = TodoHelper.getDisplayHeight(context!!) - (resources.getDimensionPixelSize(R.dimen.titlebar_height) * 2)

        // Dialog 창 크기 조절
        dialog?.window!!.setLayout(displayWidth, displayHeight)

        // 백그라운드 투명하게 만듬
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setOnListDialogClickListener(listDialogClickListener: OnListDialogClickListener) {
        this.mOnListDialogClickListener = listDialogClickListener
    }


    // 아답타
    class TodoListAdapter(val context: Context, val mItems: ArrayList<TodoItem>) : BaseAdapter() {

        /**
         * Looks up the four row views once per inflated row and is stored in the row's tag, so
         * recycled rows skip findViewById.
         */
        private inner class ViewHolder(view: View) {
            internal var imgTodoIcon: ImageView = view.findViewById(R.id.todo_icon)
            internal var txtTodoTitle: TextView = view.findViewById(R.id.todo_title)
            internal var txtTodoStartDate: TextView = view.findViewById(R.id.txt_start_date_value)
            internal var txtTodoRepeat: TextView = view.findViewById(R.id.todo_repear)

        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        /**
         * Every row reports id 0, so the list has no distinct item ids.
         */
        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getCount(): Int {
            return mItems.size
        }

        /**
         * A recycled row brings its holder from the tag; otherwise a new row is inflated and
         * tagged, and every field is then rewritten for the item at this position.
         */
        override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
            var convertView = _convertView
            var holder: ViewHolder

            if (convertView == null) {
                val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.item_add_default_todo, parent, false)
                holder = ViewHolder(convertView)
                convertView.run {
                    tag = holder
                }
            } else {
                holder = convertView.tag as ViewHolder
            }

            val DefaultTodoItem = mItems[position]

            holder.txtTodoTitle.text = DefaultTodoItem.content
            holder.imgTodoIcon.setImageResource(DefaultTodoItem.iconType)

            // startDate is turned into a string and parsed back into a Calendar before it is
            // formatted as a localized date with its weekday.
            holder.txtTodoStartDate.text = TodoHelper.displayLocaleDateWithDayofWeek(context, TodoHelper.convertStringToCalendar(DefaultTodoItem.startDate.toString()))
            // Cleared first because a recycled row may still show an earlier item's repeat text;
            // it is filled only when repeat is non-null.
            holder.txtTodoRepeat.text = ""
            DefaultTodoItem.repeat?.let {
                holder.txtTodoRepeat.text = TodoHelper.getDateInfo(context, it)
            }

            return convertView!!
        }

    }

}
