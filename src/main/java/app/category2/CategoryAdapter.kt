package app.category2

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import app.zenrarex.BooleanLoadCallback
import app.dialog2.GamoraDialog
import app.dialog2.ListDialogFragment
import app.dialog2.LoadingDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.TodoCategory as CategoryData
import app.todo3.TodoItem
import app.touch.ItemTouchHelperAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import popup.PopupDialog
import java.util.Collections

/**
 * Every entry in allItem is cast to CategoryData, so the list may hold only categories, with the
 * button placeholder as the last entry.
 */
class CategoryAdapter(context: Context) : BaseRecyclerAdapter(context), ItemTouchHelperAdapter {

    /**
     * Called after every move, so one drag can fire it many times; while null, moves are reported
     * to nobody.
     */
    private var orderChangedListener: OnOrderChangedListener? = null
    /**
     * Must be set before a drag handle is pressed, because onDragTouch dereferences it with !! and
     * would throw.
     */
    private var touchHelper: ItemTouchHelper? = null

    /**
     * CATEGORY_VIEW_TYPE gets the category row layout, and any other value, which in practice is
     * ADD_VIEW_TYPE, gets the add-button layout.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val view: BaseViewHolder<Any> = when (viewType) {
            CATEGORY_VIEW_TYPE -> {
                CategoryViewHolder(inflateLayout(parent, R.layout.item_make_category))
            }
            else -> {
                AddCategoryViewHolder(inflateLayout(parent, R.layout.item_category_add_btn))
            }
        }

        return view
    }

    /**
     * If allItem is null, every position reports CATEGORY_VIEW_TYPE, and a non-category item would
     * fail the cast.
     */
    override fun getItemViewType(position: Int): Int {
        val items = allItem
        if (items != null) {
            val item = items[position] as CategoryData
            // The item with category type -1 is the "add category" button
            if (item.categoryType == -1) {
                return ADD_VIEW_TYPE
            }
        }
        return CATEGORY_VIEW_TYPE
    }

    /**
     * Binds one category row and wires its drag handle and its delete and modify buttons.
     */
    inner class CategoryViewHolder(view: View) : BaseViewHolder<Any>(view) {
        private val dragButton: ImageView = view.findViewById(R.id.drag_btn)
        private val categoryTitle: TextView = view.findViewById(R.id.category_title)
        private val categoryTypeBg: ImageView = view.findViewById(R.id.img_category_type_bg)
        private val deleteButton: ImageView = view.findViewById(R.id.delete_btn)
        private val modifyButton: ImageView = view.findViewById(R.id.btn_modify)

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val categoryData = data as CategoryData
            categoryTitle.text = categoryData.categoryName
            // Partner categories load the partner image through Glide with a center crop and a 300
            // pixel corner radius, and they show the placeholder drawable until it arrives.
            if (categoryData.categoryType == AppConstants.CATEGORY_TYPE_PARTNER) {
                val options: RequestOptions = RequestOptions()
                    .placeholder(R.drawable.pfofile_photo_empty)
                    .transforms(MultiTransformation(CenterCrop(), RoundedCorners(300)))
                Glide.with(context!!).asBitmap()
                    .load(categoryData.partnerImgUrl)
                    .apply(options)
                    .into(categoryTypeBg)
                // Hiding both buttons leaves partner categories movable only by dragging.
                deleteButton.visibility = View.GONE
                modifyButton.visibility = View.GONE
            } else {
                // Any other type shows the fixed drawable stored on the category, and both buttons
                // are shown again because recycled views may have hidden them.
                categoryTypeBg.setImageResource(categoryData.backgroundImgID)
                deleteButton.visibility = View.VISIBLE
                modifyButton.visibility = View.VISIBLE
            }

            // The listeners are set on every bind so that a recycled view acts on the category it
            // now shows, not on the one bound earlier.
            dragButton.setOnTouchListener { view1, event -> onDragTouch(view1, event) }
            deleteButton.setOnClickListener { v -> onDeleteClicked(categoryData, v) }
            modifyButton.setOnClickListener { v -> onModifyClicked(categoryData, v) }
        }

        /**
         * Starting on ACTION_DOWN lets the row move as soon as the handle is pressed, with no long
         * press. Returning false leaves the touch unconsumed.
         */
        private fun onDragTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchHelper!!.startDrag(this)
            }
            return false
        }

        /**
         * The category is deleted only after the user confirms. Cancelling does nothing.
         */
        private fun onDeleteClicked(data: CategoryData, v: View) {
            GamoraDialog.showQuestionDialog(context, context.getString(R.string.setting_category_delete_msg),
                context.getString(R.string.gamora_yes),
                object : PopupDialog.PopupOkListener {
                    override fun onPopupOK() {
                        doDeleteCategory(data)
                    }
                }, context.getString(R.string.gamora_no),
                object : PopupDialog.PopupCancelListener {
                    override fun onPopupCancel() {}
                }
            )
        }

        /**
         * Opens the rename screen with MODIFY_REQUEST_CODE, so the result goes back to the hosting
         * activity. The adapter is not refreshed here.
         */
        private fun onModifyClicked(data: CategoryData, v: View) {
            ActivityNavigator.gotoModifyCategoryNameActivity(context, AppConstants.MODIFY_REQUEST_CODE, data.categoryID)
        }

        fun doDeleteCategory(cateroryItem: CategoryData) {

            val size = cateroryItem.todoList.size
            for (i in 0 until size) {
                val keyItem: TodoItem = cateroryItem.todoList[i]
            }

            val loadingDialog = (context as BaseActivity).showLoading()
            val pathList = ArrayList<PathItem>()
            val roomInfo = TodoHelper.getRoomInfo(context)
            // The path is ordered room first and category second, which addresses the category
            // stored under the current room.
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomInfo?.roomID.toString()))
            pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, cateroryItem.categoryID.toString()))
            FirestoreStore.getInstance().deleteStoreData(pathList, object : FirestoreStore.DeleteListener {
                override fun onSuccessDeleteData() {

                    // Removal is by equality with the bound object, so the deleted row's position
                    // does not need to be known.
                    if (allItem != null) {
                        (allItem as MutableCollection<Any?>).remove(cateroryItem)
                    }
                    TodoDataManager.getCategoryDatas().remove(cateroryItem)
                    (context as BaseActivity).hideLoading(loadingDialog)
                    // A full redraw is used because the removed position is not tracked.
                    notifyDataSetChanged()
                }

                override fun onFailGetData(e: Exception) {
                    (context as BaseActivity).hideLoading(loadingDialog)
                }
            })
        }
    }

    /**
     * The trailing row opens a type picker and creates a new category from the chosen text.
     */
    inner class AddCategoryViewHolder(view: View) : BaseViewHolder<Any>(view) {
        private val addButton: FrameLayout = view.findViewById(R.id.btn_add_category)

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            addButton.setOnClickListener { v -> onAddClicked(v) }
        }

        private fun onAddClicked(v: View) {
            showAddPopup()
        }

        /**
         * The chosen string serves twice: it is the base of the new name, and it sets categoryType
         * when it equals one of the manage_type strings.
         */
        fun showAddPopup() {
            val listDialog = ListDialogFragment()
            val list = context.resources.getStringArray(R.array.category_all_type_list)

            val bundle = Bundle()
            bundle.putStringArray("DATA", list)

            listDialog.arguments = bundle
            listDialog.setOnListDialogClickListener(object : ListDialogFragment.OnItemClickListener {
                override fun onClick(text: String) {
                    if (allItem != null) {
                        // Count existing categories whose name already contains the chosen text
                        var sameCount = 0
                        // This is a substring count, so "Kitchen" also counts "My Kitchen", and
                        // the add-button placeholder counts too if its name contains the text.
                        val lastIndex = allItem!!.size - 1
                        for (i in 0..lastIndex) {
                            val categoryData = allItem!![i] as CategoryData
                            if (categoryData.categoryName.contains(text)) {
                                sameCount += 1
                            }
                        }

                        // Stays 0 when the text matches none of the listed strings.
                        var categoryType = 0
                        if (text == context.getString(R.string.manage_type_room)) {
                            categoryType = AppConstants.CATEGORY_TYPE_ROOM
                        } else if (text == context.getString(R.string.manage_type_living)) {
                            categoryType = AppConstants.CATEGORY_TYPE_LIVING
                        } else if (text == context.getString(R.string.manage_type_bathroom)) {
                            categoryType = AppConstants.CATEGORY_TYPE_BATHROOM
                        } else if (text == context.getString(R.string.manage_type_balcony)) {
                            categoryType = AppConstants.CATEGORY_TYPE_BALCONY
                        } else if (text == context.getString(R.string.manage_type_door)) {
                            categoryType = AppConstants.CATEGORY_TYPE_DOOR
                        } else if (text == context.getString(R.string.manage_type_kitchen)) {
                            categoryType = AppConstants.CATEGORY_TYPE_KITCHEN
                        } else if (text == context.getString(R.string.manage_type_laundry)) {
                            categoryType = AppConstants.CATEGORY_TYPE_LAUNDRY
                        } else if (text == context.getString(R.string.manage_type_electronic)) {
                            categoryType = AppConstants.CATEGORY_TYPE_APPLIANCE
                        } else if (text == context.getString(R.string.manage_type_bill)) {
                            categoryType = AppConstants.CATEGORY_TYPE_BILL
                        } else if (text == context.getString(R.string.manage_type_car)) {
                            categoryType = AppConstants.CATEGORY_TYPE_CAR
                        } else if (text == context.getString(R.string.manage_type_pet)) {
                            categoryType = AppConstants.CATEGORY_TYPE_PET
                        } else if (text == context.getString(R.string.manage_type_gardening)) {
                            categoryType = AppConstants.CATEGORY_TYPE_GARDENING
                        } else if (text == context.getString(R.string.manage_type_cook)) {
                            categoryType = AppConstants.CATEGORY_TYPE_COOK
                        } else if (text == context.getString(R.string.manage_type_etc)) {
                            categoryType = AppConstants.CATEGORY_TYPE_ETC
                        } else if (text == context.getString(R.string.manage_type_all)) {
                            categoryType = AppConstants.CATEGORY_TYPE_ALL
                        }

                        // Builds a numbered name when the text is already in use. With sameCount 2
                        // the new name starts as "Kitchen2"; with 0 it is plain "Kitchen". A number
                        // already taken is raised until the name is unused.
                        val sb = StringBuilder()
                        sb.append(text)
                        var suffix = sameCount
                        if (suffix > 0) {
                            sb.append(suffix)
                        }
                        // Worked example: with "Kitchen" and "Kitchen2" present, sameCount is 2
                        // and the first try "Kitchen2" is taken. setLength trims back to
                        // "Kitchen", suffix becomes 3 and the result is "Kitchen3".
                        while (allItem!!.any { (it as CategoryData).categoryName == sb.toString() }) {
                            suffix += 1
                            sb.setLength(text.length)
                            sb.append(suffix)
                        }
                        val newCategory = CategoryData(context!!, categoryType)
                        newCategory.categoryID = TodoDataManager.getMaxCategoryID() + 1
                        newCategory.categoryName = sb.toString()
                        var loadingDialog: LoadingDialog? = null
                        val roomInfo = TodoHelper.getRoomInfo(context)
                        // Without room info, onClick returns here, and no category is created and
                        // no loading dialog is shown.
                        val roomID = roomInfo?.roomID ?: return
                        TodoDataManager.addCategory(roomID, newCategory, object : BooleanLoadCallback {
                            // loadingDialog is assigned only here, so any hide call before this
                            // one receives null.
                            override fun onStartTransactionData() {
                                loadingDialog = (context as BaseActivity).showLoading()
                            }

                            override fun onErrorData() {
                                (context as BaseActivity).hideLoading(loadingDialog)
                            }

                            override fun onCompleteTransactionData(result: Boolean) {
                                // Insert before the trailing "add category" button
                                allItem!!.add(allItem!!.size - 1, newCategory)
                                notifyDataSetChanged()
                                (context as BaseActivity).hideLoading(loadingDialog)
                            }
                        })
                    }
                }
            })
            // Shown through the activity's fragment manager, so the context must be a
            // BaseActivity.
            listDialog.show((context as BaseActivity).supportFragmentManager, "ListDialog")
        }
    }

    override fun onItemDismiss(position: Int) {
        allItem!!.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Swapping neighbour by neighbour carries the item one step at a time, so the items in between
     * keep their order. Moving index 1 to 3 in [A,B,C,D] swaps 1 with 2, then 2 with 3, giving
     * [A,C,D,B].
     */
    override fun onItemMove(pre_position: Int, post_position: Int) {
        if (pre_position < post_position) {
            var i = pre_position
            while (i < post_position) {
                Collections.swap(allItem!!, i, i + 1)
                i++
            }
        } else {
            var i = pre_position
            while (i > post_position) {
                Collections.swap(allItem!!, i, i - 1)
                i--
            }
        }

        // The adapter is notified after allItem already holds the new order, so the rebound rows
        // read the moved data.
        notifyItemMoved(pre_position, post_position)
        if (orderChangedListener != null) {
            orderChangedListener!!.onChanged()
        }
    }

    /**
     * Replaces any earlier listener, and only one is kept.
     */
    fun setOnChangedOrderListener(listener: OnOrderChangedListener) {
        orderChangedListener = listener
    }

    /**
     * Must be the helper attached to the RecyclerView that shows this adapter, because drags are
     * started on it.
     */
    fun setTouchHelper(helper: ItemTouchHelper) {
        touchHelper = helper
    }

    /**
     * View type codes returned by getItemViewType and read back in createItemViewHolder.
     */
    companion object {
        private const val CATEGORY_VIEW_TYPE = 0
        private const val ADD_VIEW_TYPE = 1
    }
}
