package app.todo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.FragmentHomeTipBinding
import app.dialog2.FragmentTabAdapter
import app.tip.HomeTipFragment as TipFragment
import app.todo2.TodoHelper
import todo.ViewIds
import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity
import com.welvatia.gamora.ui.ControlTouchViewPager
import java.util.Calendar

class HomeTipFragment : Fragment() {

    companion object {
        // 투두 뷰페이저 타입 (index 값)
        val TODO_TYPE_TODO = 0
        val TODO_TYPE_CATEGORY = 1
        val TODO_TYPE_PLAN = 2

        fun newInstance(): HomeTipFragment {
            return HomeTipFragment()
        }
    }

    /**
     * Starting page index, applied in the post block once the pager is laid out.
     */
    var currentType = TipFragment.TIP_TYPE_TALK
    private lateinit var binding: FragmentHomeTipBinding
    private lateinit var adapter: FragmentTabAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tip, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using childFragmentManager ties the pages' lifecycle to this fragment.
        adapter = FragmentTabAdapter(childFragmentManager, 1)

        //전달받은 날짜(yesterday)가 있으면 해당 날짜로 설정
        var goalDateForYesterday = arguments?.getLong("yesterday")
        var goalDate : Calendar?

        goalDate = goalDateForYesterday?.let { TodoHelper.convertLongToCalendar(it) }

        adapter.addFragment(TodoFragment(goalDate), getString(R.string.todo_title_daily))
        adapter.addFragment(AllCategoryFragment(), getString(R.string.todo_title_all))
        val viewpager_home_tip = requireView().findViewById<ControlTouchViewPager>(ViewIds.viewpager_home_tip)
        viewpager_home_tip.adapter = adapter

        viewpager_home_tip.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }
            override fun onPageScrollStateChanged(page: Int) {
            }
            override fun onPageSelected(page: Int) {
                if (page != TODO_TYPE_PLAN) {
                    //plan 영역이 아닌경우 아바타 레이아웃 보여줌
                    (context!! as MainActivity).showAvatarLayout()
                } else {
                    (context!! as MainActivity).hideAvatarLayout()
                }
            }
        })

        // 뷰 배치 후 현재 타입의 페이지로 이동
        viewpager_home_tip.post {
            // Deferred with post so the pager has its adapter and layout; false jumps without
            // animation.
            requireView().findViewById<ControlTouchViewPager>(ViewIds.viewpager_home_tip).setCurrentItem(currentType, false)
        }

    }

    fun dataChanged() {
        // Detaching and reattaching destroys and recreates this view, so onCreateView and
        // onViewCreated run again and rebuild the adapter and pages.
        parentFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    fun showPlanFragment() {
        var plan = TODO_TYPE_PLAN
        currentType = plan
        // When the fragment is not added, only currentType changes; the post in onViewCreated
        // applies it later.
        if (isAdded) {
            requireView().findViewById<ControlTouchViewPager>(ViewIds.viewpager_home_tip).setCurrentItem(currentType, false)
        }
    }

}
