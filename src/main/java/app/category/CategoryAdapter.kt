/*
 * Shows an editable, reorderable list of categories in a RecyclerView, backed by the base
 * adapter's allItem list. An entry with categoryType -1 renders as an add button and every other
 * entry as a category row. Row holders edit that shared list in place: typing renames the bound
 * category, the delete button removes it, and the drag handle starts an ItemTouchHelper drag whose
 * moves and swipes come back through onItemMove and onItemDismiss. The add button opens a list
 * dialog and inserts a new, uniquely named category just before the list's last entry.
 * setTouchHelper must be called before any drag starts.
 */
package app.category

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import app.dialog2.ListDialogFragment
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.UpdateCheckActivity
import app.todo3.TodoCategory
import app.touch.ItemTouchHelperAdapter
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import java.util.Collections

class CategoryAdapter(context: Context) : BaseRecyclerAdapter(context), ItemTouchHelperAdapter {
    /**
     * Set through setTouchHelper; a drag on a row dereferences it with !!, so dragging before that
     * call throws.
     */
    private var touchHelper: ItemTouchHelper? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        if (viewType == VIEW_TYPE_CATEGORY) {
            return CategoryHolder(inflateLayout(parent, R.layout.item_make_category))
        }
        return AddButtonHolder(inflateLayout(parent, R.layout.item_category_add_btn))
    }

    /**
     * When there is no list, every position is reported as a category row.
     */
    override fun getItemViewType(position: Int): Int {
        val data = allItem
        if (data != null) {
            val item = data[position] as TodoCategory
            if (item.categoryType == -1) {
                return VIEW_TYPE_ADD
            }
        }
        return VIEW_TYPE_CATEGORY
    }

    /**
     * Removes the swiped entry from the shared list and animates only that row; position must be
     * in range.
     */
    override fun onItemDismiss(position: Int) {
        val data = allItem!!
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Moves one entry by swapping adjacent pairs, so the entries in between shift by one; e.g.
     * moving 1 to 3 swaps (1,2) then (2,3), leaving the old entries 2 and 3 at 1 and 2.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(allItem, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(allItem, i, i - 1)
            }
        }
        // A single move notification matches the one shifted entry rather than each swap.
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setTouchHelper(helper: ItemTouchHelper) {
        touchHelper = helper
    }

    inner class CategoryHolder(view: View) : BaseViewHolder<Any>(view) {
        private val backgroundImage: ImageView
        private val titleText: TextView
        private val addTitleEdit: EditText
        private val deleteButton: ImageView
        private val dragButton: ImageView
        private val modifyButton: ImageView
        private var titleWatcher: TextWatcher? = null

        /**
         * Rebinds a possibly recycled row, so listeners left from the previous category must be
         * replaced before new text is set.
         */
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            titleText.visibility = View.GONE
            addTitleEdit.visibility = View.VISIBLE
            val categoryData = data as TodoCategory
            titleText.text = categoryData.categoryName
            // Removing the old watcher first keeps setText from writing this category's name into
            // whichever category the row showed before.
            titleWatcher?.let { addTitleEdit.removeTextChangedListener(it) }
            addTitleEdit.setText(categoryData.categoryName)
            backgroundImage.setImageResource(categoryData.backgroundImgID)
            // Returning false leaves the touch unconsumed; the drag starts on the first down
            // event.
            dragButton.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    touchHelper!!.startDrag(this@CategoryHolder)
                }
                false
            }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Looks up the category by the row's adapterPosition at edit time, so renames
                // follow rows that have since moved.
                override fun afterTextChanged(s: Editable?) {
                    val list = allItem as ArrayList<TodoCategory>
                    list[adapterPosition].categoryName = s.toString()
                }
            }
            titleWatcher = watcher
            addTitleEdit.addTextChangedListener(watcher)
            // Removes by equality with the category captured at bind time, then redraws the whole
            // list.
            deleteButton.setOnClickListener { v ->
                val list = allItem as ArrayList<TodoCategory>
                list.remove(categoryData)
                notifyDataSetChanged()
            }
            modifyButton.setOnClickListener { v -> setEditTextFocusable(addTitleEdit) }
        }

        /**
         * Deferred with post so it runs after the current click handling; it then enables editing,
         * puts the cursor at the end and shows the soft keyboard.
         */
        fun setEditTextFocusable(edittext: EditText) {
            edittext.post(Runnable {
                edittext.isEnabled = true
                edittext.isFocusableInTouchMode = true
                edittext.requestFocus()
                edittext.setSelection(edittext.text.length)
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edittext, 0)
            })
        }

        init {
            backgroundImage = itemView.findViewById(R.id.img_category_type_bg)
            titleText = itemView.findViewById(R.id.category_title)
            addTitleEdit = itemView.findViewById(R.id.category_add_title)
            deleteButton = itemView.findViewById(R.id.delete_btn)
            dragButton = itemView.findViewById(R.id.drag_btn)
            modifyButton = itemView.findViewById(R.id.btn_modify)
        }
    }

    inner class AddButtonHolder(view: View) : BaseViewHolder<Any>(view) {
        private val addButton: FrameLayout

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            addButton.setOnClickListener { v -> showAddPopup() }
        }

        /**
         * The dialog is filled from the category_all_type_list string array passed under "DATA";
         * the chosen text sets both the new category's type and its base name.
         */
        fun showAddPopup() {
            val dialog = ListDialogFragment()
            val dialogList = context.resources.getStringArray(R.array.category_all_type_list)
            val bundle = Bundle()
            bundle.putStringArray("DATA", dialogList)
            dialog.arguments = bundle
            dialog.setOnListDialogClickListener(object : ListDialogFragment.OnItemClickListener {
                override fun onClick(text: String) {
                    val itemList = allItem as ArrayList<TodoCategory>
                    // Number of existing categories whose name already contains the chosen text, used as a suffix
                    var cnt = 0
                    // Case-sensitive substring match, so names such as "Room" and "Room2" both
                    // count toward the text "Room".
                    for (i in 0 until itemList.size) {
                        val item = itemList[i]
                        if (item.categoryName.contains(
                                text,
                                false
                            )
                        ) {
                            cnt++
                        }
                    }
                    // The chosen text is matched against each type's string resource; text that
                    // matches none leaves type at 0.
                    var type = 0
                    if (text == context.getString(R.string.manage_type_room)) {
                        type = AppConstants.CATEGORY_TYPE_ROOM
                    } else if (text == context.getString(R.string.manage_type_living)) {
                        type = AppConstants.CATEGORY_TYPE_LIVING
                    } else if (text == context.getString(R.string.manage_type_bathroom)) {
                        type = AppConstants.CATEGORY_TYPE_BATHROOM
                    } else if (text == context.getString(R.string.manage_type_balcony)) {
                        type = AppConstants.CATEGORY_TYPE_BALCONY
                    } else if (text == context.getString(R.string.manage_type_door)) {
                        type = AppConstants.CATEGORY_TYPE_DOOR
                    } else if (text == context.getString(R.string.manage_type_kitchen)) {
                        type = AppConstants.CATEGORY_TYPE_KITCHEN
                    } else if (text == context.getString(R.string.manage_type_laundry)) {
                        type = AppConstants.CATEGORY_TYPE_LAUNDRY
                    } else if (text == context.getString(R.string.manage_type_electronic)) {
                        type = AppConstants.CATEGORY_TYPE_APPLIANCE
                    } else if (text == context.getString(R.string.manage_type_bill)) {
                        type = AppConstants.CATEGORY_TYPE_BILL
                    } else if (text == context.getString(R.string.manage_type_car)) {
                        type = AppConstants.CATEGORY_TYPE_CAR
                    } else if (text == context.getString(R.string.manage_type_pet)) {
                        type = AppConstants.CATEGORY_TYPE_PET
                    } else if (text == context.getString(R.string.manage_type_gardening)) {
                        type = AppConstants.CATEGORY_TYPE_GARDENING
                    } else if (text == context.getString(R.string.manage_type_cook)) {
                        type = AppConstants.CATEGORY_TYPE_COOK
                    } else if (text == context.getString(R.string.manage_type_etc)) {
                        type = AppConstants.CATEGORY_TYPE_ETC
                    } else if (text == context.getString(R.string.manage_type_all)) {
                        type = AppConstants.CATEGORY_TYPE_ALL
                    }
                    val category =
                        TodoCategory(context!!, type)
                    // New IDs come from the data manager's current maximum plus one, not from this
                    // list.
                    category.categoryID = TodoDataManager.getMaxCategoryID() + 1
                    // With "Room" and "Room1" present, cnt is 2 and the name starts as "Room2";
                    // with no match it is plain "Room".
                    var name: String = if (cnt > 0) {
                        val sb = StringBuilder()
                        sb.append(text)
                        sb.append(cnt)
                        sb.toString()
                    } else {
                        text
                    }
                    // A number already taken is raised until the name is unused.
                    while (itemList.any { it.categoryName == name }) {
                        cnt++
                        name = text + cnt
                    }
                    category.categoryName = name
                    // Inserts before the final entry, so whatever sits last, such as the
                    // add-button placeholder, stays last.
                    itemList.add(itemList.size - 1, category)
                    notifyDataSetChanged()
                }
            })
            // The dialog is shown only for these two activity types; from any other context
            // nothing appears.
            if (context is BaseActivity) {
                dialog.show((context as BaseActivity).supportFragmentManager, "ListDialog")
            } else if (context is UpdateCheckActivity) {
                dialog.show((context as UpdateCheckActivity).supportFragmentManager, "")
            }
        }

        init {
            addButton = itemView.findViewById(R.id.btn_add_category)
        }
    }

    companion object {
        /**
         * These view types are local to this adapter and chosen in getItemViewType.
         */
        private const val VIEW_TYPE_CATEGORY = 0
        private const val VIEW_TYPE_ADD = 1
    }
}
