/*
 * Builds a row of equal-width text tabs and keeps, in the same order, one fragment and one
 * checked/normal icon pair for each tab. Every addRadioButton call must come before
 * setupWithViewPager. That method gives the pager an adapter over those fragments, keeps tabs and
 * pages in step both ways, and marks the current page at once. check restyles every tab so that
 * only the tab at the given position is selected.
 */
package com.valdevik.xskill.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valdevik.xskill.R

// Bottom tab bar: one tab (icon over text) per page; the chosen tab shows its checked icon and the main colour.
class BottomBarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val fragments = arrayListOf<Fragment>()
    private val icons = arrayListOf<Pair<Int, Int>>()

    fun addRadioButton(text: String, checkedIcon: Int, normalIcon: Int, fragment: Fragment): BottomBarView {
        addView(TextView(context).apply {
            this.text = text
            textSize = 12f
            gravity = Gravity.CENTER
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        fragments.add(fragment)
        icons.add(checkedIcon to normalIcon)
        return this
    }

    fun setupWithViewPager(viewPager: ViewPager, fragmentManager: FragmentManager) {
        // Every tab keeps its view, as the tabs' fragments build their views only once.
        viewPager.offscreenPageLimit = fragments.size
        // With this behaviour only the fragment on screen is resumed; the others stop at started.
        viewPager.adapter = object : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = check(position)
        })
        // A tap jumps straight to its page without the scroll animation, and the page listener
        // then updates the tabs.
        for (i in 0 until childCount) getChildAt(i).setOnClickListener { viewPager.setCurrentItem(i, false) }
        check(viewPager.currentItem)
    }

    private fun check(position: Int) {
        for (i in 0 until childCount) (getChildAt(i) as TextView).apply {
            isSelected = i == position
            // Icons are looked up by child position, so the children must be exactly the added
            // tabs, in order.
            setCompoundDrawablesWithIntrinsicBounds(0, if (isSelected) icons[i].first else icons[i].second, 0, 0)
            setTextColor(if (isSelected) ContextCompat.getColor(context, R.color.colorMain) else Color.GRAY)
        }
    }
}
