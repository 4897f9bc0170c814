package add.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.todo.footer.TodoItemSelectListener
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo3.TodoItem
import com.welvatia.gamora.R

@SuppressLint("ValidFragment")
class CustomIconFragment() : Fragment() {
    var customIconType: Int = 0
    lateinit var onSelectTodoItemListener: TodoItemSelectListener

    constructor(customIconType: Int, onSelectTodoItemListener: TodoItemSelectListener) : this() {
        this.customIconType = customIconType
        this.onSelectTodoItemListener = onSelectTodoItemListener
    }

    /**
     * After a rotation or a restart the system rebuilds a page through the no-argument
     * constructor, without its type and listener: that copy leaves, and the footer's pager builds
     * the page anew.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::onSelectTodoItemListener.isInitialized) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null means no view exists, so onViewCreated is not called and never reaches
        // the uninitialised listener.
        if (!::onSelectTodoItemListener.isInitialized) return null
        return inflater.inflate(R.layout.fragment_custom_icon_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // context is non-null here because the fragment is attached while its view is being
        // created.
        val items = TodoHelper.getTodoList(context!!, customIconType)
        val todoIconAdapter = TodoIconAdapter(context!!, items)
        this.view!!.findViewById<GridView>(ViewIds.gridview).adapter = todoIconAdapter

        this.view!!.findViewById<GridView>(ViewIds.gridview).onItemClickListener = object :
            AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes the same list that backs the adapter, so the item reported is
                // the one drawn at that cell.
                val todoItem = items[position]
                onSelectTodoItemListener.onSelectTodoItem(todoItem)
            }
        }

        // These locals are captured by the touch lambda and hold the raw screen coordinates of the
        // last ACTION_DOWN, so later moves are measured from it.
        var onDownX = 0
        var onDownY = 0
        // With a threshold of 0, any movement decides the direction. For example, a down at
        // (100,200) and a move to (103,210) give offsetX 3 and offsetY 10, so the drag counts as
        // vertical and the parent may not intercept.
        val totalSlop: Int = 0
        // Vertical drags stay inside the grid, horizontal drags go to the parent
        this.view!!.findViewById<GridView>(ViewIds.gridview).setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onDownX = event.rawX.toInt()
                    onDownY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val offsetX = Math.abs(event.rawX.toInt() - onDownX)
                    val offsetY = Math.abs(event.rawY.toInt() - onDownY)
                    // When offsetX equals offsetY, neither branch runs and the previous request
                    // stays in effect.
                    if (offsetY > offsetX && offsetY > totalSlop) {
                        this.view!!.findViewById<GridView>(ViewIds.gridview).requestDisallowInterceptTouchEvent(true)
                    } else if (offsetX > offsetY && offsetX > totalSlop) {
                        this.view!!.findViewById<GridView>(ViewIds.gridview).requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Interception is re-enabled when the finger lifts, so the next gesture starts
                // with the parent allowed to take horizontal drags.
                MotionEvent.ACTION_UP -> {
                    this.view!!.findViewById<GridView>(ViewIds.gridview).requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the GridView's own handling, so scrolling and
            // item clicks still work.
            false
        })
    }

    /**
     * Adapter over a fixed list. Each row shows only the item's icon.
     */
    class TodoIconAdapter(val context: Context, val mItems: ArrayList<TodoItem>): BaseAdapter() {
        override fun getCount(): Int {
            return mItems.count()
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        private inner class ViewHolder(view: View) {
            internal var imgIcon: ImageView = view.findViewById(R.id.image_todo_icon)
            internal var delayLayout: FrameLayout = view.findViewById(R.id.layout_delay)
        }

        @SuppressLint("Recycle")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_todo_in_room, parent, false)

                holder = ViewHolder(view)
                // The holder is kept in the tag so that recycled rows reuse the found child views
                // instead of looking them up again.
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            val todoItem = mItems[position]
            holder.imgIcon.setImageResource(todoItem.iconType)
            // The delay layout is hidden on every bind, including recycled rows, so it never shows
            // in this grid.
            holder.delayLayout.visibility = View.GONE

            return view
        }
    }
}
