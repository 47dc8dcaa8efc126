/*
 * Loads the zyjy02 sections once and shows them two ways: their names as a left list, and a right
 * grid that flattens each section into a header row, its first course and, when it has more, an
 * extra row carrying the section index. addGroup is called once per section in order, even with an
 * empty list, so the ith call belongs to section i. Tapping a left row selects it and scrolls the
 * grid until that section's header is at the top.
 */
package com.valdevik.xskill.main.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.bean.HomeContentBean
import com.valdevik.xskill.bean.XSectionBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseFragment
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.ClassifyZyjnLeftAdapter
import com.valdevik.xskill.main.adapter.ClassifyZyjnRightAdapter
import kotlinx.android.synthetic.main.fragment_home_zyjn.*

/** 职业技能: subjects left; right a section per subject, its first course and an arrow expanding into the rest. */
class HomeZyjnFragment : BaseFragment() {
    private val homeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val leftAdapter = ClassifyZyjnLeftAdapter()
    private val rightAdapter = ClassifyZyjnRightAdapter()

    override fun getLayoutId() = R.layout.fragment_home_zyjn

    override fun initView() {
        rv_left.layoutManager = LinearLayoutManager(mContext)
        rv_left.adapter = leftAdapter
        rv_right.layoutManager = GridLayoutManager(mContext, 2)
        rv_right.adapter = rightAdapter
    }

    override fun setListener() {
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.setSelectedPosition(position)
            // Matches the first header whose text equals the tapped row's title. If none matches,
            // indexOfFirst gives -1, which is passed to the scroll unchanged.
            val headerPosition = rightAdapter.data.indexOfFirst { it.isHeader && it.header == leftAdapter.data[position].title }
            (rv_right.layoutManager as GridLayoutManager).scrollToPositionWithOffset(headerPosition, 0)
        }
    }

    override fun initData() {
        launchNet(homeApi.getHomeDataAsync("zyjy02"), object : NetCallback<List<HomeContentBean.Data>>() {
            override fun onSuccess(result: List<HomeContentBean.Data>) {
                leftAdapter.setList(result.map { AllSubjectBean(it.typeCode, it.typeName) })
                val rows = ArrayList<XSectionBean<AllSubjectBean>>()
                result.forEachIndexed { i, section ->
                    rows.add(XSectionBean(true, section.typeName))
                    val items = section.getlist.map { XSectionBean(AllSubjectBean(it.course_no, it.course_name)) }
                    // Only the first course is shown at first; take(1) adds nothing for a section
                    // with no courses.
                    rows.addAll(items.take(1))
                    // With 3 courses, the rows get the header, course 1 and this row holding
                    // ordernum i, and the other 2 go to addGroup. A section with 0 or 1 course
                    // gets no such row.
                    if (items.size > 1) rows.add(XSectionBean(AllSubjectBean(ordernum = i)))
                    rightAdapter.addGroup(items.drop(1))
                }
                // The rows are set once, after every section is built.
                rightAdapter.setList(rows)
            }
        }, scope)
    }
}
