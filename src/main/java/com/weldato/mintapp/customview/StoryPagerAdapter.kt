package com.weldato.mintapp.customview

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.weldato.mintapp.model.StoryUser
import com.weldato.mintapp.view.StoryDisplayFragment

/**
 * One StoryDisplayFragment per StoryUser. Only the current page's fragment is resumed, so only
 * that page plays; the others wait paused.
 */
class StoryPagerAdapter(fragmentManager: FragmentManager, private val storyList: List<StoryUser>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The fragments the pager holds now, by position.
     */
    private val fragments = SparseArray<Fragment>()

    override fun getItem(position: Int): Fragment = StoryDisplayFragment.newInstance(position, storyList[position])

    override fun getCount(): Int = storyList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /**
     * The fragment at position in viewPager (the pager this adapter is set on), or null if the
     * pager holds none there now.
     */
    @Suppress("UNUSED_PARAMETER")
    fun findFragmentByPosition(viewPager: ViewPager, position: Int): Fragment? {
        return fragments.get(position)
    }
}
