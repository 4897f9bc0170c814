/*
 * A pager adapter backed by two parallel lists, one of fragments and one of titles. Page i shows
 * fragments[i] and, once any title exists, titles[i]. The caller fills both lists through
 * addFragment or setPagerTitle before the pager reads them, and clearFragment empties both
 * together.
 */
package app.dialog2

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

    private val fragments = ArrayList<Fragment>()
    private var titles = ArrayList<String>()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // While titles is empty, the title falls back to the superclass value. Once titles is
        // non-empty, every page position must have a matching entry, or the lookup goes out of
        // bounds.
        if (titles.size > 0) {
            return titles[position]
        }
        return super.getPageTitle(position)
    }

    /**
     * Appends to any titles already present rather than replacing them. Calling it twice with two
     * titles each leaves four entries.
     */
    fun setPagerTitle(titleArray: Array<String>) {
        for (i in titleArray.indices) {
            titles.add(titleArray[i])
        }
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun clearFragment() {
        // Clears fragments and their titles.
        fragments.clear()
        titles.clear()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept; nothing is destroyed here.
    }
}
