/*
 * Fragment pager adapter backed by two parallel lists, filled through chained addData calls. Only
 * the visible page is resumed, while the other pages stop at started.
 */
package com.valdevik.xskill.core.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages in the order added; each page's title is the title given with it. */
class CommonPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * fragments and titles stay aligned by index because addData appends to both, so position n is
     * the nth pair added.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Add the pages before the adapter is set on a ViewPager, or call notifyDataSetChanged after
     * later additions.
     */
    fun addData(fragment: Fragment, title: String): CommonPagerAdapter {
        fragments.add(fragment)
        titles.add(title)
        return this
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = titles[position]
}
