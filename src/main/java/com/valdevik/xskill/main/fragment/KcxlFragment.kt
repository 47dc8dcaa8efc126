/*
 * Lists one subject's courses in a two-column grid, with the subjects shown both as a horizontal
 * tab strip in a header and as a grid in a drawer. Picking a subject in either place stores its id
 * and title, moves the tab highlight and calls loadData(true). That call resets paging and fetches
 * the subject's courses; it fetches the subjects only while their list is still empty. Both
 * subject adapters are filled from one response in the same order, so a drawer position is also a
 * valid tab position.
 */
package com.valdevik.xskill.main.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamPaperApi
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.bean.ClassicListBean
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseDrawerListFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.core.widget.GridSpacingItemDecoration
import com.valdevik.xskill.main.adapter.ClassicListAdapter
import com.valdevik.xskill.main.adapter.KcxlSubjectAdapter
import com.valdevik.xskill.main.adapter.SubjectAdapter

import kotlinx.android.synthetic.main.head_kcxl.view.*

/**
 * 课程学练
 */
class KcxlFragment : BaseDrawerListFragment() {

    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    // Empty until a subject is picked, so the first course request goes out with an empty id.
    private var subjectId: String = ""
    val subjectAdapter = SubjectAdapter()

    override fun initViewAfterView() {
        super.initViewAfterView()

        setToolbar("课程学练", false)

        // The lazy header outlives a view that the pager destroys and makes again.
        (headView.parent as? ViewGroup)?.removeView(headView)
        llHeader.addView(headView)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 12, true))
        headView.headRecyclerView.setLayoutManager(
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )

        headView.headRecyclerView.adapter = subjectTabAdapter
        initSubjectList()
    }

    override fun loadData(fresh: Boolean) {
        // A new subject starts again from its first page.
        if (fresh) currentPage = 1
        loadCourses(fresh)
        loadSubjects()
    }

    private fun initSubjectList() {
        subjectRecyclerView.run {
            layoutManager = GridLayoutManager(mContext, 2)
            addItemDecoration(GridSpacingItemDecoration(2, 12, true))

            adapter = subjectAdapter
            subjectAdapter.setOnItemClickListener { adapter, view, position ->
                val data = subjectAdapter.data[position]
                setSubjectId(data.id)
                // The drawer position is reused for the tab strip because both adapters hold the
                // same list in the same order.
                subjectTabAdapter.setSelectedPosition(position)
                headView.headRecyclerView.scrollToPosition(position)
                subjectTitle = data.title
                // Through loadData(true), paging resets to page 1 and the course callback clears
                // the old grid before adding the new courses.
                loadData(true)
                mDrawerLayout.closeDrawers()
            }
        }
    }

    override fun setListener() {
        headView.tv_all.setOnClickListener { mDrawerLayout.openDrawer(Gravity.RIGHT) }

        subjectTabAdapter.setOnItemClickListener { adapter, view, position ->
            subjectTabAdapter.setSelectedPosition(position)
            setSubjectId(subjectTabAdapter.data[position].id)
            subjectTitle = subjectTabAdapter.data[position].title
            loadData(true)
        }
    }

    private fun loadSubjects() {
        // Subjects are fetched only once. An empty response leaves the adapter empty, so the next
        // loadData asks again.
        if (subjectAdapter.data.size > 0) return

        launchNet(
            RetrofitClient.getInstance().create(ExamPaperApi::class.java).getSunjectAsync(""),
            object : NetCallback<List<AllSubjectBean>>() {
                override fun onSuccess(result: List<AllSubjectBean>) {
                    // Both adapters are cleared first so they end with exactly this list and their
                    // positions stay aligned.
                    subjectAdapter.data.clear()
                    subjectTabAdapter.data.clear()
                    subjectAdapter.addData(result)
                    subjectTabAdapter.addData(result)
                }
            },
            scope
        )
    }

    override val mAdapter = ClassicListAdapter()

    override fun layoutManager() = GridLayoutManager(mContext, 2)

    fun setSubjectId(id: String) {
        subjectId = id
    }

    var subjectTitle: String = ""

    private fun loadCourses(fresh: Boolean) {
        launchNet(api.getVideoDetailAllAsync(subjectId, currentPage), object : NetCallback<List<CourseListBean.Data>>() {
            override fun onSuccess(result: List<CourseListBean.Data>) {
                // Only a fresh load clears the grid; otherwise the page is appended. For example,
                // a fresh load of 8 courses gives 8 items, and a following page of 8 gives 16.
                if (fresh) mAdapter.setList(null)
                for (bean in result) {
                    mAdapter.addData(ClassicListBean(10, course = bean))
                }

                // An empty page passes false to loadFinished, the same value that onError passes.
                loadFinished(result.size > 0)
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }

        }, scope)
    }

    private val headView by lazy { View.inflate(mContext, R.layout.head_kcxl, null) }

    private val subjectTabAdapter = KcxlSubjectAdapter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hasToolbar() = true
}
