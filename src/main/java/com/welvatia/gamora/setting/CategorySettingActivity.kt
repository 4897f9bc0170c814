package com.welvatia.gamora.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.category2.CategoryAdapter
import app.category2.OnOrderChangedListener
import app.dialog2.LoadingDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.TodoCategory
import app.touch.AdapterTouchCallback
import com.welvatia.gamora.R

class CategorySettingActivity : BaseActivity() {

    //region === Member Fields ===
    var mArrCategoryData: ArrayList<TodoCategory>? = null
    /**
     * Set only by the adapter's order listener; it decides whether back saves first or just
     * closes.
     */
    var mOrderChanged: Boolean = false
    var mLoadingDialog: LoadingDialog? = null
    /**
     * Reset by saveCategoryOrder before any write starts and increased by each Listener response,
     * success or failure.
     */
    var mPutDoneCount: Int = 0
    /**
     * Once set, it stays set for the rest of that save, so a single failed write keeps the screen
     * open.
     */
    var mPutFailed: Boolean = false
    /**
     * Extra row with categoryType -1, appended after the real categories; onBackPressed removes it
     * before any order is saved, so it is not written.
     */
    var mAddTempCategoryData: TodoCategory = TodoCategory().apply {
        categoryType = -1
    }
    //endregion


    //region === Listener Click Region ===
    private fun CategorySettingActivity.handleBackClick(view: View?) {
        onBackPressed()
    }
    //endregion

    //region === Category Order(Capsule) Region ===
    private fun saveCategoryOrder() {
        // Kept in a field so whichever Listener answers last can hide it.
        mLoadingDialog = showLoading()
        mPutDoneCount = 0
        mPutFailed = false
        mArrCategoryData?.let { categories ->
            for (i in categories.indices) {
                val data = HashMap<String, Any?>()
                // The stored order is the row's position, e.g. the third row gets 2.
                data[TodoCategory.ORDER] = i

                //전체 리스트 순서 처리
                for (category in TodoDataManager.getCategoryDatas()) {
                    if (categories[i].categoryID == category.categoryID) {
                        category.order = i
                    }
                }

                val pathItems = ArrayList<PathItem>()
                pathItems.add(
                    PathItem(
                        AppConstants.COLLECTION_GAMORA_ROOM,
                        TodoHelper.getRoomInfo(this)?.roomID.toString()
                    )
                )
                pathItems.add(
                    PathItem(
                        AppConstants.COLLECTION_GAMORA_CATEGORY,
                        categories[i].categoryID.toString()
                    )
                )
                // One write per category, all started without waiting; responses may come back in
                // any order, which is why completion is counted instead of tied to an index.
                FirestoreStore.getInstance().putStoreData(pathItems, data, Listener(i, categories, this))
            }
        }
    }
    class Listener(private val idx: Int, private val list: ArrayList<TodoCategory>, private val activity: CategorySettingActivity) : FirestoreStore.PutListener {
        override fun onFailPutData(e: Exception) {
            activity.mPutFailed = true
            onPutDone()
        }
        override fun onSuccessPutData() {
            onPutDone()
        }
        // Every write is counted. Once all have answered the loading dialog is hidden, and the
        // screen closes only if none of them failed; otherwise it stays open.
        private fun onPutDone() {
            activity.mPutDoneCount++
            if (activity.mPutDoneCount == list.size) {
                activity.hideLoading(activity.mLoadingDialog)
                if (!activity.mPutFailed) {
                    TodoDataManager.refreshSort()
                    activity.finish()
                }
            }
        }
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the rename screen's successful results are handled.
        if (requestCode == AppConstants.MODIFY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mArrCategoryData?.let { categories ->
                for (i in categories.indices) {
                    val categoryId = categories[i].categoryID
                    // A result without an ID reads as -1, which changes nothing unless a category
                    // has ID -1.
                    val resultCategoryId = data?.getIntExtra(AppConstants.INTENT_KEY_CATEGORY_ID, -1)
                    if (categoryId == resultCategoryId) {
                        categories[i].categoryName = data?.getStringExtra(AppConstants.INTENT_KEY_CATEGORY_NAME).toString()
                    }
                }
                val adapter = findViewById<RecyclerView>(R.id.recycler_view).adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onBackPressed() {
        mArrCategoryData?.remove(mAddTempCategoryData)
        // Told of the removal, or the list's next layout (while the order is saved) asks for the gone row.
        findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
        // The result is set before saving, so it is already in place when a Listener later calls
        // finish.
        setResult(AppConstants.RESULT_OK)
        if (mOrderChanged) {
            // This path does not call super, so the activity closes only from Listener once every
            // write has succeeded.
            saveCategoryOrder()
        } else {
            super.onBackPressed()
        }
    }


    override fun onPrepare(taskType: Int) {
    }


    override fun onCompleteCreated() {

        val activity = this

        //Back Button
        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener { view -> activity.handleBackClick(view) }

        mArrCategoryData = TodoDataManager.getCategoryDatas()
        // Added after loading, so the placeholder is the last row.
        mArrCategoryData?.add(mAddTempCategoryData)

        val categoryAdapter = CategoryAdapter(this)

        val adapterCallback = AdapterTouchCallback(categoryAdapter)
        val itemTouchHelper = ItemTouchHelper(adapterCallback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))

        categoryAdapter.setTouchHelper(itemTouchHelper)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = categoryAdapter

        val llm = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = llm

        mArrCategoryData?.let {
            categoryAdapter.setData(it)
            categoryAdapter.setOnChangedOrderListener(object : OnOrderChangedListener {
                override fun onChanged() {
                    mOrderChanged = true
                }
            })
        }
        showAvatar()
    }

    fun showAvatar() {
        // Nothing is added when the session user has no avatar.
        UserSession.getInstance().authUserData.avatar?.let { avartarData ->
            val layout = avartarData.makeAvatarLayout(this)
            findViewById<FrameLayout>(R.id.avartar_img).addView(layout)
        }
    }

    override fun initViews() {}

    override fun getLayoutResId(): Int = R.layout.activity_category_setting
}
