/*
 * Shows the user's collections as three pages (courses, papers and questions) in a ViewPager, with
 * the tab row following the pager.
 */
package com.valdevik.xskill.main.activity

import com.valdevik.xskill.R
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.base.CommonPagerAdapter
import com.valdevik.xskill.main.fragment.CollectionCourseFragment
import com.valdevik.xskill.main.fragment.CollectionExamFragment
import com.valdevik.xskill.main.fragment.CollectionQuestionsFragment
import kotlinx.android.synthetic.main.activity_collection.*

/**
 * 我的收藏：课程、试卷、试题
 */
class CollectionActivity : BaseActivity() {
    private val mAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }

    override fun getContentView() = R.layout.activity_collection

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("我的收藏")
        mViewPager.adapter = mAdapter
        mAdapter.addData(CollectionCourseFragment(), "课程")
            .addData(CollectionExamFragment(), "试卷")
            .addData(CollectionQuestionsFragment(), "试题")
            .notifyDataSetChanged()
        // A limit of 2 keeps all three pages alive from any tab, so switching tabs does not
        // rebuild them.
        mViewPager.offscreenPageLimit = 2
        // This runs after the pages are added and notified, so the tabs are built from all three
        // pages.
        xTabLayout.setupWithViewPager(mViewPager)
    }
}
