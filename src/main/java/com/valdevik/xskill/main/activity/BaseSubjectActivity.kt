/*
 * Base for drawer-list screens where the user picks a subject from a two-column grid in a
 * right-side drawer. After the parent's view setup, the grid is wired to SubjectAdapter and filled
 * once from ExamPaperApi. Tapping an item stores its id and title in subjectId and subjectTitle,
 * calls loadData(true) and closes the drawer. Both fields start empty until a subject is chosen.
 */
package com.valdevik.xskill.main.activity

import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamPaperApi
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseDrawerListActivity
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.core.widget.GridSpacingItemDecoration
import com.valdevik.xskill.main.adapter.SubjectAdapter

abstract class BaseSubjectActivity : BaseDrawerListActivity() {
    /**
     * The API is created lazily, on the first loadSubjects call.
     */
    private val api by lazy { RetrofitClient.getInstance().create(ExamPaperApi::class.java) }
    var subjectTitle = ""
    var subjectId = ""
    val adapter = SubjectAdapter()

    private fun initRecyclerView() {
        subjectRecyclerView.layoutManager = GridLayoutManager(this, 2)
        subjectRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, 12, true))
        subjectRecyclerView.adapter = adapter
        // subjectId and subjectTitle are set before loadData(true), so the reload sees the newly
        // chosen subject.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            subjectId = item.id
            subjectTitle = item.title

            loadData(true)

            mDrawerLayout.closeDrawers()
        }
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        initRecyclerView()
        loadSubjects()

        // The toolbar's right image becomes the button that opens the drawer from the right edge.
        toolbarRightImg.run {
            setImageResource(R.mipmap.ic_more)
            setOnClickListener {
                mDrawerLayout.openDrawer(Gravity.RIGHT)
            }
        }
    }

    private fun loadSubjects() {
        // The subject list is requested with an empty string argument. Results are appended with
        // addData rather than replacing the adapter's list.
        launchNet(
            api.getSunjectAsync(""),
            object : NetCallback<List<AllSubjectBean>>() {
                override fun onSuccess(result: List<AllSubjectBean>) {
                    adapter.addData(result)
                }
            },
            scope
        )
    }
}
