package add.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.AddTodoFragmentBinding
import app.todo.common.InputLayoutListener
import app.todo.footer.TodoInputFooter
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo3.TodoCategory
import app.todo3.TodoItem
import app.todo4.TodoViewModel
import com.welvatia.gamora.R
import com.welvatia.gamora.add.view.AddActivity

class SelectTodoFragment : Fragment() {
    private lateinit var binding: AddTodoFragmentBinding
    lateinit var mContext: Context
    /**
     * This adapter is replaced on every category change. It is null until the first category
     * arrives, and scrollToLastItem handles that case.
     */
    var mTodoListAdapter: TodoListAdapter? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_todo,
            container,
            false
        )
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // refresh the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    class TodoListAdapter(
        val context: Context,
        val mItems: ArrayList<TodoItem>,
        val viewModel: TodoViewModel
    ) : BaseAdapter() {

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
            internal var imgTodoIcon: ImageView = view.findViewById(R.id.todo_icon)
            internal var txtTodoTitle: TextView = view.findViewById(R.id.todo_title)
            internal var layoutTodo: LinearLayout = view.findViewById(R.id.layout_todo)
            internal var btnTip: ImageView = view.findViewById(R.id.btn_info)
        }

        @SuppressLint("Recycle")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            lateinit var view: View
            lateinit var holder: ViewHolder

            if (convertView == null) {
                var inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_select_todo, parent, false)

                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            val todo = mItems[position]
            holder.txtTodoTitle.text = todo.content
            holder.imgTodoIcon.setImageResource(todo.iconType)
            holder.layoutTodo.setOnClickListener { view ->
                onItemAddClick(todo, view)
            }

            return view
        }

        private fun onItemAddClick(todoItem: TodoItem, view: View) {
            viewModel.setTodoData(todoItem)
            (context as AddActivity).doNext()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only categories whose type is in this list get the recommend button. Every other
        // category hides it.
        val defaultCategoryList = arrayOf(
            AppConstants.CATEGORY_TYPE_ROOM, AppConstants.CATEGORY_TYPE_LIVING,
            AppConstants.CATEGORY_TYPE_BALCONY, AppConstants.CATEGORY_TYPE_DOOR,
            AppConstants.CATEGORY_TYPE_KITCHEN, AppConstants.CATEGORY_TYPE_BATHROOM,
            AppConstants.CATEGORY_TYPE_APPLIANCE
        )

        val viewModel = ViewModelProviders.of(activity!!).get(TodoViewModel::class.java)
        binding.setAddVM(viewModel)

        viewModel.selectedCategory.observe(viewLifecycleOwner, Observer { category ->
            updateCategory(viewModel, defaultCategoryList, category)
        })

        val footer = TodoInputFooter(mContext, this)
        footer.setOnInputTodoFooterListener(object : InputLayoutListener{
            override fun onShowInputLayout() {
                scrollMyListViewToBottom()
            }
        })

        binding.viewListTodo.addFooterView(footer)
    }

    fun scrollMyListViewToBottom() {
        // Posting waits until pending layout has run, so the selection applies to the list as it
        // is after the footer's input layout appears.
        binding.viewListTodo.post {
            scrollToLastItem()
        }
    }

    private fun scrollToLastItem() {
        val count = mTodoListAdapter?.count?: 1
        binding.viewListTodo.setSelection(count - 1)
    }

    private fun updateCategory(viewModel: TodoViewModel, defaultCategoryList: Array<Int>, category: TodoCategory) {
        mTodoListAdapter =
            TodoListAdapter(this.context!!, viewModel.getTodoList(this.context!!, category.categoryType), viewModel)
        binding.viewListTodo.adapter = mTodoListAdapter
        mTodoListAdapter?.notifyDataSetChanged()
        if (defaultCategoryList.contains(category.categoryType)) {
            // The membership check uses categoryType, but the button navigates with categoryID.
            // The value is captured for this category, and the listener is set again on the next
            // change.
            val categoryID = category.categoryID
            binding.btnRecommendAddTodo.setOnClickListener {
                onRecommendAddClick(categoryID)
            }
            binding.btnRecommendAddTodo.visibility = View.VISIBLE
        } else {
            binding.btnRecommendAddTodo.visibility = View.GONE
        }
    }

    private fun onRecommendAddClick(category: Int) {
        // mContext, from onAttach, serves as the context for starting the recommend screen.
        ActivityNavigator.gotoAddRecommendActivity(mContext, category)
    }
}
