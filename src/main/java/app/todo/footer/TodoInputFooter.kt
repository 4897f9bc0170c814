package app.todo.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.dialog2.CustomToast
import app.dialog2.FragmentTabAdapter
import app.todo.common.InputLayoutListener
import app.todo2.AppConstants
import app.todo3.TodoItem
import app.todo4.TodoViewModel
import add.view.CustomIconFragment
import com.google.android.material.tabs.TabLayout
import com.welvatia.gamora.R
import com.welvatia.gamora.add.view.AddActivity

class TodoInputFooter: LinearLayout, TodoItemSelectListener {

    /**
     * Set only by the first constructor; when it is null, the pages are hosted by the
     * AddActivity's own fragment manager.
     */
    private var fragment: Fragment? = null
    private lateinit var pagerAdapter: FragmentTabAdapter

    private var selectedItem: TodoItem? = null
    private var listener: InputLayoutListener? = null

    // views of layout_input_todo_footer
    private val button_dialog_ok: View get() = findViewById(R.id.button_dialog_ok)
    /**
     * Each getter calls findViewById on every access, so these views resolve only after initView
     * has inflated the layout into this view.
     */
    private val layout_icon_select: View get() = findViewById(R.id.layout_icon_select)
    private val layout_todo: View get() = findViewById(R.id.layout_todo)
    private val todo_title: EditText get() = findViewById(R.id.todo_title)
    private val todo_icon: ImageView get() = findViewById(R.id.todo_icon)
    private val viewpager: ViewPager get() = findViewById(R.id.viewpager)
    private val tabs: TabLayout get() = findViewById(R.id.tabs)

    constructor(context: Context, fragment: Fragment) : super(context){
        this.fragment = fragment
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    private fun showInputLayout(view: View){
        button_dialog_ok.visibility = View.VISIBLE
        layout_icon_select.visibility = View.VISIBLE

        // The title is enabled and cleared only when a listener is registered and its
        // onShowInputLayout result is non-null; the ok button and icon area are shown in every
        // case.
        listener?.onShowInputLayout()?.let {
            todo_title.isEnabled = true
            todo_title.setText("")
        }
    }

    private fun onConfirmClick(context: Context, view: View){

        if(todo_title.text.toString().isNotEmpty()){

            // With no icon selected the tap is ignored and no message is shown; the title is
            // written into the selected item itself before it is passed on.
            selectedItem?.let {
                it.content = todo_title.text.toString()

                val activity = context as AddActivity
                val todoModel = ViewModelProviders
                    .of(activity)
                    .get(TodoViewModel::class.java)
                todoModel.setTodoData(it)

                activity.doNext()
            }
        }else{
            val msg = context.getString(R.string.addition_custom_input)
            CustomToast.showToastMessage(context, msg)
        }
    }

    private fun focusAndShowKeyboard(edittext: EditText) {
        edittext.isFocusableInTouchMode = true
        edittext.requestFocus()

        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edittext, 0)
    }

    private fun setEditTextFocusable(text: EditText){

        text.let {
            it.post {
                focusAndShowKeyboard(it)
            }
        }
    }

    fun initView(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_input_todo_footer, this, true)

        // Starts disabled, so typing is possible only after showInputLayout enables it.
        todo_title.isEnabled = false
        layout_todo.setOnClickListener{
            showInputLayout(it)
        }

        button_dialog_ok.setOnClickListener{
            onConfirmClick(context, it)
        }

        // Page fragments belong to the host fragment's child manager when one was given; otherwise
        // the context must be an AddActivity.
        val transaction = fragment?.childFragmentManager ?: (context as AddActivity).supportFragmentManager
        // With this behavior only the visible page is resumed; the other pages stop at the started
        // state.
        pagerAdapter = FragmentTabAdapter(transaction, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        pagerAdapter.addFragment(CustomIconFragment(AppConstants.ICON_TYPE_CLEANING, this))
        pagerAdapter.addFragment(CustomIconFragment(AppConstants.ICON_TYPE_OBJECT, this))
        pagerAdapter.addFragment(CustomIconFragment(AppConstants.ICON_TYPE_PETPLANT, this))
        pagerAdapter.addFragment(CustomIconFragment(AppConstants.ICON_TYPE_SYMBOL, this))

        viewpager.adapter = pagerAdapter

        val tabIcons: Array<Int> = arrayOf(R.drawable.icon_title_cleaning,
            R.drawable.icon_title_stuff,
            R.drawable.icon_title_plant,
            R.drawable.icon_title_expression)

        tabs.setupWithViewPager(viewpager)

        val tabCount = tabs.tabCount

        // Tab i gets tabIcons[i], so the page order above and the icon array must keep the same
        // order and the same length.
        for(i in 0 until tabCount){

            tabs.getTabAt(i)?.let {
                it.setIcon(tabIcons[i])
            }
        }
    }

    /**
     * Called by the icon pages. iconType is used as a drawable resource ID, and the title gets
     * focus and the keyboard on the next pass of the message queue.
     */
    override fun onSelectTodoItem(item: TodoItem) {
        todo_icon.setImageResource(item.iconType)
        setEditTextFocusable(todo_title)
        selectedItem = item
    }

    fun setOnInputTodoFooterListener(listener: InputLayoutListener){
        this.listener = listener
    }
}
