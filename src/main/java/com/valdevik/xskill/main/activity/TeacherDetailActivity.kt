/*
 * Shows a teacher's profile in a header above a paged list of that teacher's courses. The header
 * is filled once from teacherDetailAsync when the view is set up. loadData, driven by
 * BaseListActivity, only pages the courses by lecturer_code, so a refresh leaves the header as it
 * is.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.bean.TeacherDetailBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListActivity
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.loadPhoto
import com.valdevik.xskill.main.adapter.CourseListAdapter
import com.valdevik.xskill.photoUrl
import kotlinx.android.synthetic.main.head_teacher_detail.view.*

/**
 * A teacher's details above the courses the teacher gives; a course opens VideoActivity.
 */
class TeacherDetailActivity : BaseListActivity() {
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    // A missing extra becomes "", which is then sent for both the profile request and the course
    // request.
    private val speakerCode by lazy { intent.getStringExtra("speakerCode") ?: "" }
    // Inflated once without a parent; initViewAfterView then adds it to llHeader.
    private val headView by lazy { View.inflate(this, R.layout.head_teacher_detail, null) }

    override val mAdapter = CourseListAdapter()

    override fun hasToolbar() = true

    override fun layoutManager() = LinearLayoutManager(this)

    override fun initViewAfterView() {
        setToolbar("讲师详情")
        llHeader.addView(headView)
        launchNet(api.teacherDetailAsync(speakerCode), object : NetCallback<TeacherDetailBean?>() {
            override fun onSuccess(result: TeacherDetailBean?) {
                // A null profile leaves the header exactly as it was inflated.
                result ?: return
                headView.img_teacher.loadPhoto(photoUrl(result.speaker_introdufirstphoto))
                headView.tv_name.text = result.speaker_name
                // The title and unit share one line, two spaces apart.
                headView.tv_position.text = "${result.position_title}  ${result.speaker_unit}"
                headView.tv_intro.text = result.speaker_intro
            }
        }, scope)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.getMainCourseAsync(currentPage, lecturer_code = speakerCode),
            object : NetCallback<List<CourseListBean.Data?>?>() {
                override fun onSuccess(result: List<CourseListBean.Data?>?) {
                    // Null entries and a null list are dropped, so a null response counts as an
                    // empty page.
                    val list = result?.filterNotNull() ?: listOf()
                    // A refresh replaces the rows with setList; later pages are appended.
                    if (refresh) mAdapter.setList(list) else mAdapter.addData(list)
                    loadFinished(list.isNotEmpty())
                }
            }, scope)
    }

    companion object {
        fun start(context: Context, speakerCode: String) {
            context.startActivity(Intent(context, TeacherDetailActivity::class.java).putExtra("speakerCode", speakerCode))
        }
    }
}
