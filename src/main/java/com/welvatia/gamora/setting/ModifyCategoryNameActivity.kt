package com.welvatia.gamora.setting

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.dialog2.LoadingDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.welvatia.gamora.R

class ModifyCategoryNameActivity : BaseActivity() {

    //region === Listener Click Region ===
    private fun ModifyCategoryNameActivity.handleCloseClick(view: View?) {
        finish()
    }
    private fun ModifyCategoryNameActivity.handleCompleteClick(categoryData: TodoCategory?, view: View?) {
        // Nothing happens if the category was not found or the field is empty; a name made only of
        // spaces is not rejected.
        categoryData?.let { data ->
            if (findViewById<EditText>(R.id.category_title).text.toString().isNotEmpty()) {
                // The new name is set on the in-memory category before the write; the previous
                // name is put back if the write fails.
                val previousName = data.categoryName
                // Captures this category and its old name; CategoryNameCallback invokes it if the
                // category write fails.
                mRestoreCategoryName = { data.categoryName = previousName }
                data.categoryName = findViewById<EditText>(R.id.category_title).text.toString()
                doChangeCategoryName(data)
            }
        }
    }
    //endregion


    var mLoadingDialog: LoadingDialog? = null

    /**
     * Null until the first complete click, and replaced on each later click.
     */
    private var mRestoreCategoryName: (() -> Unit)? = null

    //region=== Helper View Region ===
    private fun ModifyCategoryNameActivity.focusTitleAtEnd() {
        val categoryTitle = findViewById<EditText>(R.id.category_title)
        // Focus and keyboard are requested in a posted runnable, after the current UI message has
        // been handled.
        focusAndShowKeyboard(categoryTitle)
        // Puts the cursor after the last character now, e.g. a five-letter name gets selection 5,
        // while focus arrives later through the post.
        findViewById<EditText>(R.id.category_title).setSelection(findViewById<EditText>(R.id.category_title).text.toString().length)
    }
    private fun ModifyCategoryNameActivity.focusAndShowKeyboard(editText: EditText) {
        editText.post {
            showKeyboardNow(editText, this)
        }
    }
    private fun showKeyboardNow(editText: EditText, activity: Activity) {
        // Needed so requestFocus can succeed while the device is in touch mode.
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
    //endregion


    //region === Category Name(Capsule) Region ===
    class CategoryNameCallback(private val category: TodoCategory, private val activity: ModifyCategoryNameActivity, private val dialog: LoadingDialog?) : FirestoreStore.PutListener {
        override fun onFailPutData(e: Exception) {
            activity.hideLoading(dialog)
            // Only the in-memory name is restored; the typed text stays in the field and the
            // screen stays open.
            activity.mRestoreCategoryName?.invoke()
            Toast.makeText(activity, "Could not save the category name.", Toast.LENGTH_SHORT).show()
        }
        override fun onSuccessPutData() {
            val todoList = category.todoList
            // A category with no to-dos finishes right after the category write.
            if (todoList != null && todoList.size > 0) {
                for (i in todoList.indices) {
                    val data = HashMap<String, Any?>()
                    data[TodoItem.CATEGORY_NAME] = category.categoryName
                    val pathItems = ArrayList<PathItem>()
                    pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, TodoHelper.getRoomInfo(activity)?.roomID.toString()))
                    pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, category.categoryID.toString()))
                    pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO, (todoList[i] as TodoItem).id.toString()))
                    FirestoreStore.getInstance().putStoreData(pathItems, data, TodoNameCallback(category, i, activity, dialog))
                }
            } else {
                activity.hideLoading(dialog)
                val intent = Intent()
                intent.putExtra(AppConstants.INTENT_KEY_CATEGORY_ID, category.categoryID)
                intent.putExtra(AppConstants.INTENT_KEY_CATEGORY_NAME, category.categoryName)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        //region === Todo Name(Category Name) Region ===
        class TodoNameCallback(private val category: TodoCategory, private val position: Int, private val activity: ModifyCategoryNameActivity, private val dialog: LoadingDialog?) : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                // Hides the loading dialog and leaves the screen open without setting a result.
                activity.hideLoading(dialog)
            }
            override fun onSuccessPutData() {
                category.todoList?.let { todoList ->
                    (todoList[position] as TodoItem).categoryName = category.categoryName
                    // The screen closes when the write for the last index succeeds; e.g. with
                    // three to-dos, that is index 2.
                    if (position == todoList.size - 1) {
                        activity.hideLoading(dialog)
                        val intent = Intent()
                        intent.putExtra(AppConstants.INTENT_KEY_CATEGORY_ID, category.categoryID)
                        intent.putExtra(AppConstants.INTENT_KEY_CATEGORY_NAME, category.categoryName)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                }
            }
        }
        //endregion
    }

    /**
     * Writes both the ID and the new name; the callback owns the loading dialog from here.
     */
    fun doChangeCategoryName(cateroryItem: TodoCategory) {
        val loading = showLoading()
        val data = HashMap<String, Any?>()
        data[TodoCategory.ID] = cateroryItem.categoryID
        data[TodoCategory.NAME] = cateroryItem.categoryName
        val pathItems = ArrayList<PathItem>()
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, TodoHelper.getRoomInfo(this)?.roomID.toString()))
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, cateroryItem.categoryID.toString()))
        FirestoreStore.getInstance().putStoreData(pathItems, data, CategoryNameCallback(cateroryItem, this, loading))
    }
    //endregion


    override fun onPrepare(taskType: Int) {}

    override fun onCompleteCreated() {
        val activity = this
        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener { view -> activity.handleCloseClick(view) }
        // The ID is -1 when the extra is missing; if no category is found, the fields keep their
        // layout defaults and complete does nothing.
        val intExtra = intent.getIntExtra(AppConstants.INTENT_KEY_CATEGORY_ID, -1)

        val categoryData = TodoDataManager.getCategoryData(intExtra)
        categoryData?.let {
            findViewById<ImageView>(R.id.img_category_type_bg).setBackgroundResource(it.backgroundImgID)
            findViewById<EditText>(R.id.category_title).setText(it.categoryName)
        }
        findViewById<TextView>(R.id.btn_complete_modify).setOnClickListener { view -> activity.handleCompleteClick(categoryData, view) }
        // Focusing waits 100 ms after setup.
        Handler().postDelayed({ activity.focusTitleAtEnd() }, 100)
    }

    override fun initViews() {}

    override fun getLayoutResId(): Int = R.layout.activity_modify_category_name
}
