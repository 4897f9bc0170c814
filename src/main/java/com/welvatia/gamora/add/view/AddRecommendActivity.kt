package com.welvatia.gamora.add.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.ActivityRecommendAddBinding
import app.dialog2.LoadingDialog
import app.todo.common.TodoViewModelFactory
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import app.todo3.TodoItem
import app.todo4.TodoViewModel
import com.welvatia.gamora.R
import app.recommend.RecommendTodoItem

class AddRecommendActivity : UpdateCheckActivity() {
    /**
     * Position in arrCategory of the category being browsed; only moved when no category id came
     * in the intent.
     */
    var index = 0
    lateinit var binding: ActivityRecommendAddBinding

    /**
     * Only categories of these types can be browsed; other entries of arrCategory are skipped on
     * start and when stepping.
     */
    val defaultCategoryList: Array<Int> = arrayOf(AppConstants.CATEGORY_TYPE_ROOM, AppConstants.CATEGORY_TYPE_LIVING, AppConstants.CATEGORY_TYPE_BALCONY, AppConstants.CATEGORY_TYPE_DOOR, AppConstants.CATEGORY_TYPE_KITCHEN, AppConstants.CATEGORY_TYPE_BATHROOM, AppConstants.CATEGORY_TYPE_APPLIANCE)
    var arrCategory = TodoDataManager.getCategoryDatasExceptPartner()

    /**
     * Steps forward with wraparound, recursing until an allowed type is found; with 4 categories
     * and index 3, index becomes 4, which is past 3, so it wraps to 0. The button handlers only
     * call this when at least two categories are allowed, so a match exists.
     */
    fun doNext(vm: TodoViewModel) {
        index++

        if (arrCategory.size - 1 < index) {
            index = 0
        }

        if (defaultCategoryList.contains(arrCategory[index].categoryType)) {
            // Without this the observer would only notify the old adapter, which still holds the
            // previous category's list.
            todoListAdapter = null
            vm.setRecommendList(this, arrCategory[index])
        } else {
            doNext(vm)
        }

    }

    /**
     * Mirror of doNext going backward; index -1 wraps to the last position, size - 1.
     */
    fun doPrev(vm: TodoViewModel) {
        index--

        if (index < 0) {
            index = arrCategory.size - 1
        }

        if (defaultCategoryList.contains(arrCategory[index].categoryType)) {
            todoListAdapter = null
            vm.setRecommendList(this, arrCategory[index])
        } else {
            doPrev(vm)
        }

    }

    override fun onPermissionGranted(requestCode: Int) {

    }

    internal var todoListAdapter: TodoListAdapter? = null

    /**
     * Wraps the same list object the view model publishes, so flipping isCheck here is what the
     * save button later reads.
     */
    class TodoListAdapter(val context: Context, val mItems: ArrayList<RecommendTodoItem>, val vm: TodoViewModel) : BaseAdapter() {
        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            var viewHolder: ViewHolder

            // A new row is inflated only when there is nothing to recycle; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_add_default_todo, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            val recommendTodo = mItems[position]
            val todo = recommendTodo.todoData
            // Selected state of the check image mirrors isCheck, so every bind overwrites what a
            // recycled row showed.
            if (recommendTodo.isCheck) {
                viewHolder.checkTodo.setSelected(true)
            } else {
                viewHolder.checkTodo.setSelected(false)
            }


            if (recommendTodo.isRecommendDefault) {
                viewHolder.btnRecommendDefault.setSelected(true)
                viewHolder.btnRecommendDetail.setSelected(false)
            } else {
                viewHolder.btnRecommendDetail.setSelected(true)
                viewHolder.btnRecommendDefault.setSelected(false)
            }

            viewHolder.checkTodo.setOnClickListener {
                // The new value is the inverse of what is on screen; notifyDataSetChanged then
                // rebinds so the image follows the model.
                recommendTodo.isCheck = !viewHolder.checkTodo.isSelected
                notifyDataSetChanged()
            }

            viewHolder.btnRecommendDefault.setOnClickListener { vm.changeRecommentDetail(false, todo.type) }
            viewHolder.btnRecommendDetail.setOnClickListener { vm.changeRecommentDetail(true, todo.type) }
            viewHolder.txtTodoTitle.setText(todo.content)
            viewHolder.imgTodoIcon.setImageResource(todo.iconType)

            // startDate is turned into a string, parsed to a Calendar, then formatted as a local
            // date with weekday.
            viewHolder.txtTodoStartDate.setText(TodoHelper.displayLocaleDateWithDayofWeek(context, TodoHelper.convertStringToCalendar(todo.startDate.toString())))

            val repeatType = todo.repeat
            // Blanked when there is no repeat so a recycled row does not keep a previous item's
            // repeat text.
            if (repeatType != null) {
                viewHolder.txtTodoRepeat.setText(TodoHelper.getDateInfo(context, repeatType))

            } else {
                viewHolder.txtTodoRepeat.setText("")
            }
            return view!!
        }

        private inner class ViewHolder(view: View) {
            internal var checkTodo: ImageView = view.findViewById<ImageView>(R.id.check_todo)
            internal var imgTodoIcon: ImageView = view.findViewById<ImageView>(R.id.todo_icon)
            internal var txtTodoTitle: TextView = view.findViewById<TextView>(R.id.todo_title)
            internal var txtTodoStartDate: TextView = view.findViewById<TextView>(R.id.txt_start_date_value)
            internal var txtTodoRepeat: TextView = view.findViewById<TextView>(R.id.todo_repear)
            internal var btnRecommendDefault: TextView = view.findViewById<TextView>(R.id.btn_recommend_default)
            internal var btnRecommendDetail: TextView = view.findViewById<TextView>(R.id.btn_recommend_detail)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityRecommendAddBinding>(this, R.layout.activity_recommend_add)
        onCompleteCreated()
    }

    fun onCompleteCreated() {

        var viewModelFactory = TodoViewModelFactory()
        val vm = ViewModelProviders.of(this, viewModelFactory).get(TodoViewModel::class.java)
        binding.addVM = vm

        binding.btnBack.setOnClickListener { finish() }
        // Shared by the isLoading observer so the dialog it shows can be hidden on the next false
        // value.
        var loadingDialog: LoadingDialog? = null

        vm.selectedCategory.observe(this, Observer {
            binding.imgCategoryTypeBg.setImageResource(it.backgroundImgID)
            binding.categoryTitle.setText(it.categoryName)
        })

        // Every false emission hides the dialog and finishes the activity, not only the one that
        // follows a save.
        vm.isLoading.observe(this, Observer {
            if (it) {
                loadingDialog = showLoading()
            } else {
                hideLoading(loadingDialog)
                finish()
            }
        })

        // The first emission, or the first after doNext/doPrev cleared the adapter, builds an
        // adapter; later ones only refresh the rows.
        vm.arrRecommendTodo.observe(this, Observer { data ->
            if (todoListAdapter == null) {
                todoListAdapter = TodoListAdapter(this@AddRecommendActivity, data, vm)
                binding.listview.adapter = todoListAdapter
            } else {
                todoListAdapter?.notifyDataSetChanged()
            }
        })

        // -1 means no category was passed; a fixed category hides the navigation buttons, so index
        // stays unused.
        val categoryIntent = intent.getIntExtra(AppConstants.INTENT_KEY_CATEGORY_ID, -1)
        if (categoryIntent != -1) {
            binding.btnCategoryNext.visibility = View.GONE
            binding.btnCategoryPre.visibility = View.GONE
            vm.setRecommendList(this, categoryIntent)
        } else {
            // Opens on the first allowed category; if none is allowed, nothing is loaded.
            for (i in 0..arrCategory.size - 1) {
                if (defaultCategoryList.contains(arrCategory[i].categoryType)) {
                    index = i
                    vm.setRecommendList(this, arrCategory[i])
                    break
                }
            }
        }

        // Counts allowed categories; with only one there is nowhere to move, and with none doNext
        // would never stop recursing.
        binding.btnCategoryNext.setOnClickListener {
            var nVal = 0
            var count = 0
            if (arrCategory.size - 1 >= 0) {
                do {
                    if (defaultCategoryList.contains(arrCategory[count].categoryType)) {
                        nVal++
                    }
                    count++
                } while (count <= arrCategory.size - 1)
            }

            if (nVal > 1) {
                doNext(vm)
            }
        }

        // Same count as the next button, guarding doPrev the same way.
        binding.btnCategoryPre.setOnClickListener {
            var nVal = 0
            var count = 0
            if (arrCategory.size - 1 >= 0) {
                do {
                    if (defaultCategoryList.contains(arrCategory[count].categoryType)) {
                        nVal++
                    }
                    count++
                } while (count <= arrCategory.size - 1)
            }

            if (nVal > 1) {
                doPrev(vm)
            }
        }

        binding.btnSaveTodo.setOnClickListener {
            val categoryTodoList = ArrayList<TodoItem>()

            vm.arrRecommendTodo.value?.forEach {
                if (it.isCheck) {
                    categoryTodoList.add(it.todoData)
                }
            }

            // With nothing ticked, no save starts, so no loading dialog is shown and the screen
            // stays open.
            if (categoryTodoList.size > 0) {
                vm.selectedCategory.value?.todoList = categoryTodoList
                vm.doSaveList(this@AddRecommendActivity, 0)
            }
        }


    }
}
