/*
 * Hosts the tips screen as a ViewPager of child tip fragments: talk tips first, an admin tip page
 * only for a Korean device language, and video tips last. onViewCreated builds the pager from the
 * inflated binding, then a posted call jumps to the page held in currentType. Page changes tell
 * the hosting MainActivity to show its avatar layout on the first page only.
 */
package app.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import app.binding.FragmentHomeTipBinding
import app.dialog2.FragmentTabAdapter

import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity

import java.util.Locale

class HomeTipFragment : Fragment() {

    companion object {
        fun newInstance() = HomeTipFragment()

        /**
         * These values are used directly as pager positions by setPagerCurrentItem.
         */
        val TIP_TYPE_TALK = 0
        val TIP_TYPE_ADMIN = 1
        val TIP_TYPE_VIDEO = 2
    }

    private lateinit var binding : FragmentHomeTipBinding

    private lateinit var pagerAdapter: FragmentTabAdapter

    /**
     * Read only by the call posted in onViewCreated, so showTipFragment changes the shown page
     * only if it runs before that call.
     */
    var currentType = TIP_TYPE_TALK

    private fun setPagerCurrentItem() {
        // Passing false jumps straight to the page without the swipe animation.
        binding.viewpagerHomeTip.setCurrentItem(currentType, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tip, container, false)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // PagerAdpater 생성

        pagerAdapter =
            FragmentTabAdapter(
                childFragmentManager!!,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            )

        with(pagerAdapter) {
            addFragment(
                TipTalkFragment(),
                getString(R.string.tip_title_tip_and_talk)
            )

            // Only the language code is compared, so any Korean locale gets three pages and other
            // locales get two.
            if(Locale.getDefault().language == Locale.KOREA.language) {
                addFragment(
                    AdminTipFragment(),
                    getString(R.string.tip_title_admind_tip)
                )
            }

            addFragment(
                VideoTipFragment(),
                getString(R.string.tip_title_video_tip)
            )

            binding.viewpagerHomeTip.adapter = this
            // Posted so the jump runs after the current setup finishes and the adapter is
            // attached.
            binding.viewpagerHomeTip.post {
                setPagerCurrentItem()
            }

            binding.viewpagerHomeTip.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // The context is cast to MainActivity, so this fragment must be hosted by it
                    // or the cast throws.
                    if(position == 0) {
                        (context as MainActivity).showAvatarLayout()
                    } else {
                        (context as MainActivity).hideAvatarLayout()
                    }
                }
            })
        }

    }

    fun showTipFragment(type: Int) {
        currentType = type
    }
}
