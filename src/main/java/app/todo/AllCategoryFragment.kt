package app.todo

import adapter.AllCategoryListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryKind
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import todo.ViewIds
import app.todo3.TodoCategory as CategoryItem
import com.welvatia.gamora.R

class AllCategoryFragment : Fragment() {

    /**
     * Assigned in onAttach; reading it before attach throws, since it is lateinit.
     */
    lateinit var mContext: Context
    /**
     * Null until onViewCreated, so the safe calls below do nothing before then.
     */
    var mAllCategoryListAdapter: AllCategoryListAdapter? = null

    companion object {
        fun newInstance(): AllCategoryFragment {
            return AllCategoryFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only when the modify screen returns with AppConstants.RESULT_OK.
        if (requestCode == AppConstants.MODIFY_REQUEST_CODE && resultCode == AppConstants.RESULT_OK) {
            TodoDataManager.goalDate = null
            mAllCategoryListAdapter?.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(mContext)
        // The adapter is built here with no data; onResume supplies the list and attaches it.
        mAllCategoryListAdapter = AllCategoryListAdapter(mContext, CategoryKind.CATEGORY, null)
    }

    override fun onResume() {
        super.onResume()

        // This is the manager's own list, not a copy, so changes to isOpen reach every reader of
        // categoryDatas.
        var displayList : ArrayList<CategoryItem> = TodoDataManager.categoryDatas
        var length = displayList.size
        // With length 3 the loop visits 0..2; with 0 the range is empty and nothing runs.
        for (k in 0..(length-1)) {
            if (displayList.get(k).todoList.size > 0) {
                displayList.get(k).isOpen = true
            }
        }

        if (displayList.size > 0) {
            requireView().findViewById<LinearLayout>(ViewIds.empty_layout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.VISIBLE
            mAllCategoryListAdapter ?.let {
                it.setData(displayList)
                // The adapter is attached again on every resume, after setData has swapped in the
                // list.
                requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = it
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.empty_layout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.GONE
        }
    }

    /**
     * Opens every category whose id matches and notifies once per match; categories that are
     * already open stay open.
     */
    fun showCategoryList(categoryId: Int) {
        var displayList = TodoDataManager.categoryDatas
        for (i in 0..(displayList.size-1)) {
            var k = displayList[i]
            if (k.categoryID == categoryId) {
                k.isOpen = true
                mAllCategoryListAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 카테고리별 펼침 닫기
        var displayList : ArrayList<CategoryItem> = TodoDataManager.categoryDatas
        var length = displayList.size
        for (k in 0..(length-1)) {
            displayList.get(k).isOpen = false
        }
    }

}
