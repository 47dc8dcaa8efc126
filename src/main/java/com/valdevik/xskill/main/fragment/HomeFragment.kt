/*
 * Builds a home screen of four tabbed child fragments held in a pager, with the tab strip
 * following the pager. Each page change updates `pageTag`. Clicking the top bar opens
 * SearchActivity with the current `pageTag`, so the search starts scoped to the visible tab.
 */
package com.valdevik.xskill.main.fragment

import androidx.viewpager.widget.ViewPager
import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.valdevik.xskill.R
import com.valdevik.xskill.core.base.BaseFragment
import com.valdevik.xskill.core.base.CommonPagerAdapter
import com.valdevik.xskill.main.activity.HomeClassicActivity
import com.valdevik.xskill.main.activity.SearchActivity
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(), ViewPager.OnPageChangeListener {
    private val mAdapter by lazy {
        CommonPagerAdapter(
            childFragmentManager
        )
    }
    // Starts as "" to match page 0. The listener is only added after the adapter is filled, so
    // this value stands until the user changes page.
    private var pageTag: String = ""

    override fun getLayoutId() = R.layout.fragment_home

    override fun initView() {
        StatusBarUtil.setPaddingSmart(mContext, ll_top)
        mViewPager.adapter = mAdapter
        // All four pages are added before `notifyDataSetChanged`, so the pager knows every page
        // and title before the tab layout is set up from it.
        mAdapter.addData(HomeSelectFragment(), "精选")
            .addData(HomeSzjyFragment(), "思政教育")
            .addData(HomeZyjnFragment(), "职业技能")
            .addData(HomeZyzsFragment(), "专业知识")
            .notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
        mViewPager.addOnPageChangeListener(this)

        ll_top.setOnClickListener {
            SearchActivity.start(mContext, "", pageTag)
        }
        iv_classic.setOnClickListener { HomeClassicActivity.start(mContext) }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Positions follow the order pages were added in `initView`; for example, selecting the
        // third tab (position 2) sets "zyjy02". A new page needs its own branch here, or the tag
        // keeps the previous page's value.
        when (position) {
            0 -> pageTag = ""
            1 -> pageTag = "zyjy01"
            2 -> pageTag = "zyjy02"
            3 -> pageTag = "zyjy03"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
