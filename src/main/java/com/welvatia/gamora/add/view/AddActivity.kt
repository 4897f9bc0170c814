/*
 * Runs a step-by-step add flow inside a view pager with swiping turned off, so pages change only
 * when the hosted fragments call doNext, doPrev or showRecommendPage. onCreate inflates the
 * binding and then calls onCompleteCreated. That method reads the intent extras to choose between
 * the full five-page flow and a single repeat-settings page for editing an existing item. A view
 * model scoped to this activity holds the chosen category and item data. When either of its
 * loading flags turns false, the loading dialog is hidden and the activity finishes with a result.
 */
package com.welvatia.gamora.add.view

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.AddActivityBinding
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.UpdateCheckActivity
import app.todo.common.TodoViewModelFactory
import add.view.AddCategoryFragment
import add.view.CompleteTodoFragment
import add.view.RecommendTodoFragment
import add.view.RepeatSettingFragment
import add.view.SelectTodoFragment
import app.toolbar.ToolbarData
import app.todo4.TodoViewModel as AddViewModel
import app.dialog2.FragmentTabAdapter
import app.dialog2.LoadingDialog
import com.welvatia.gamora.R

class AddActivity : UpdateCheckActivity() {
    companion object {
        /**
         * These indices follow the order in which fragments are added in the full flow; in modify
         * mode only index 0 exists, and it holds the repeat-settings page.
         */
        val SELECT_CATEGORY_PAGE = 0
        val SELECT_TODO_PAGE = 1
        val SET_REPEAT_PAGE = 2
        val ADD_COMPLETE_PAGE = 3
        val RECOMMEND_PAGE = 4
    }

    lateinit var mBinding: AddActivityBinding

    var isModify: Boolean = false

    /**
     * Fragments are added once, in onCompleteCreated; looking pages up by index depends on that
     * order.
     */
    private val adapter = FragmentTabAdapter(supportFragmentManager, 1)

    // fragment 내부에서 다음 으로 넘어갈 때
    fun doNext() {
        // Moves one page forward; with paging disabled, these navigation methods are the only way
        // the page changes.
        mBinding.additionViewpager.setCurrentItem(
            mBinding.additionViewpager.currentItem + 1,
            true
        )
    }

    // prev 버튼 누를 떄
    fun doPrev() {
        // The recommend page is reached from the select page through showRecommendPage, so going
        // back from index 4 returns to index 1 instead of index 3.
        if (mBinding.additionViewpager.currentItem == RECOMMEND_PAGE) {
            mBinding.additionViewpager.setCurrentItem(
                SELECT_TODO_PAGE,
                true
            )
        } else {
            mBinding.additionViewpager.setCurrentItem(
                mBinding.additionViewpager.currentItem - 1,
                true
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.SETTING_CATEGORY_REQUEST_CODE && resultCode == AppConstants.RESULT_OK) {
            // In modify mode index 0 is a RepeatSettingFragment, so the as? cast yields null and
            // nothing happens.
            adapter?.let {
                ((it.getItem(SELECT_CATEGORY_PAGE)) as? AddCategoryFragment)?.let { fragment ->
                    fragment.dataChanged()
                    // Reports OK to the caller, so category changes are seen even if the user
                    // leaves without adding anything.
                    setResult(AppConstants.RESULT_OK)
                }
            }
        }
    }

    fun onCompleteCreated() {
        val factory = TodoViewModelFactory()
        // Scoped to this activity, so fragments that fetch the same model share its data.
        val viewModel: AddViewModel =
            ViewModelProvider(this, factory).get(AddViewModel::class.java)

        // Modify mode needs a category id of 0 or more and an item id above 0; for example,
        // category 2 with item 15 loads both, while category 2 with no item id starts a new add.
        if (intent.getIntExtra(
                AppConstants.INTENT_KEY_CATEGORY_ID,
                -1
            ) > -1 && intent.getLongExtra(AppConstants.INTENT_KEY_TODO_ID, 0) > 0
        ) {
            isModify = true
            viewModel.setCategoryData(
                TodoDataManager.getCategoryData(
                    intent.getIntExtra(
                        AppConstants.INTENT_KEY_CATEGORY_ID,
                        0
                    )
                )
            )
            viewModel.setTodoData(
                TodoDataManager.getTodoDatas(
                    intent.getIntExtra(
                        AppConstants.INTENT_KEY_CATEGORY_ID,
                        0
                    ), intent.getLongExtra(AppConstants.INTENT_KEY_TODO_ID, 0)
                )
            )
        }

        val title = getString(R.string.addition_title)
        mBinding.toolbarData = ToolbarData(title)

        mBinding.btnBack.setOnClickListener {
            onBackPressed()
        }

        if (isModify.not()) {
            adapter.addFragment(AddCategoryFragment())
            adapter.addFragment(SelectTodoFragment())
            adapter.addFragment(RepeatSettingFragment())
            adapter.addFragment(CompleteTodoFragment())
            adapter.addFragment(RecommendTodoFragment())
            mBinding.additionViewpager.adapter = adapter
            mBinding.additionViewpager.setPagingEnabled(false)
        } else {
            // Editing shows only the repeat step, so the page constants above do not apply in this
            // branch.
            val repeatFragment = RepeatSettingFragment()
            adapter.addFragment(repeatFragment)
            mBinding.additionViewpager.adapter = adapter
            mBinding.additionViewpager.setPagingEnabled(false)
            repeatFragment.mModifyMode = true
        }


        // Shared by both observers, so whichever flag ends hides the dialog that either one
        // opened.
        var loadingDialog: LoadingDialog? = null
        viewModel.isLoading.observe(this, {
            if (it) {
                loadingDialog = showLoading()
            } else {
                hideLoading(loadingDialog)
                setResult(AppConstants.RESULT_OK)
                finish()
            }
        })

        //리스트 갯수 체크가 true로 되었다가 false로 되면 추가 완료
        viewModel.isTodoListLoading.observe(this, {
            if (it) {
                loadingDialog = showLoading()
            } else {
                hideLoading(loadingDialog)
                // Returns the selected category id, which may be null, so the caller can show that
                // category.
                val intent = Intent()
                intent.putExtra(
                    AppConstants.INTENT_KEY_CATEGORY_ID,
                    viewModel.selectedCategory.value?.categoryID
                )
                setResult(AppConstants.RESULT_TODO_ADD_OK, intent)
                finish()
            }
        })

    }

    /**
     * Jumps straight to index 4, the page that doPrev maps back to the select page.
     */
    fun showRecommendPage() {
        mBinding.additionViewpager.setCurrentItem(RECOMMEND_PAGE, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before onCompleteCreated runs, since that method uses it
        // throughout.
        mBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_add) as AddActivityBinding
        onCompleteCreated()
    }

    override fun onPermissionGranted(requestCode: Int) {
    }
}
