package add.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo4.TodoViewModel
import com.welvatia.gamora.R
import com.welvatia.gamora.add.view.AddActivity

/**
 * 추가 마법사의 첫 페이지: 할 일을 넣을 카테고리를 고른다.
 * 카테고리 편집에서 돌아오면 AddActivity가 dataChanged()를 불러 목록을 다시 읽는다.
 */
class AddCategoryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, not the fragment, so the chosen category and the loaded list are
        // shared with AddActivity and its other pages.
        val viewModel = ViewModelProviders.of(requireActivity()).get(TodoViewModel::class.java)
        val listView = view.findViewById<ListView>(R.id.listview)

        viewModel.arrData.observe(viewLifecycleOwner, Observer { categories ->
            val list = categories.filterNotNull()
            // Each emission builds a new adapter of category names; e.g. three categories give
            // three rows, and tapping row 1 stores list[1].
            listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, list.map { it.categoryName })
            listView.setOnItemClickListener { _, _, position, _ ->
                viewModel.setCategoryData(list[position])
                (activity as AddActivity).doNext()
            }
        })

        view.findViewById<TextView>(R.id.btn_edit_category).setOnClickListener {
            ActivityNavigator.gotoCategorySettingActivity(requireActivity(), AppConstants.SETTING_CATEGORY_REQUEST_CODE)
        }
    }

    fun dataChanged() {
        // Looks up the same activity-scoped view model, and requireActivity throws if the fragment
        // is not attached. The reloaded arrData reaches the observer set in onViewCreated.
        ViewModelProviders.of(requireActivity()).get(TodoViewModel::class.java).refreshData()
    }
}
