/*
 * Shows a paged list of collected courses and lets the user remove one. loadData asks MineApi for
 * the page in currentPage and passes the outcome to loadFinished. A click on a row's tv_cancel
 * view sends that row's course_id through VideoApi. Only once that call succeeds is the row at the
 * clicked position dropped and the whole list redrawn.
 */
package com.valdevik.xskill.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.xskill.ImageLoader
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.MineApi
import com.valdevik.xskill.api.VideoApi
import com.valdevik.xskill.bean.CollectionCourseBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.CollectionCourseAdapter

class CollectionCourseFragment : BaseListFragment() {

    /**
     * Built lazily on first use, then reused for every page request from this fragment instance.
     */
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    /**
     * One adapter per fragment instance, so the listeners and data stay on one adapter.
     */
    override val mAdapter = CollectionCourseAdapter()

    override fun initViewAfterView() {
        super.initViewAfterView()
        set12ItemDecoration()
        setGrayBackground()
        ImageLoader.setupDecoration(recyclerView, mContext, 1f)
    }

    override fun setListener() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_cancel -> {
                    cancelCourse(position, mAdapter.data[position].course_id)
                }
            }
        }
    }

    /**
     * 取消收藏
     */
    private fun cancelCourse(position: Int, courseId: String) {
        // A new VideoApi service is created for each cancel, separate from the MineApi held in
        // api.
        launchNet(RetrofitClient.instance.create(VideoApi::class.java).collectAsync(courseId),
            object : NetCallback<String>(dialog = dialog("取消中")) {
                override fun onSuccess(result: String) {
                    // Removes by the index captured at click time. With three rows and position 1,
                    // the middle row goes and two remain.
                    mAdapter.data.removeAt(position)
                    mAdapter.notifyDataSetChanged()
                    ToastUtils.showShort("取消成功")
                }
            }, scope)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.collectCourses(
            currentPage = currentPage
        ), object : NetCallback<List<CollectionCourseBean.Data>>() {
            override fun onSuccess(result: List<CollectionCourseBean.Data>) {
                // A refresh clears the old rows so the new page replaces them. Otherwise the page
                // is appended, so ten rows plus a ten-row page gives twenty.
                if (refresh) {
                    mAdapter.data.clear()
                }
                mAdapter.addData(result)
                loadFinished(true)
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // A failed request still calls loadFinished, with false, so the base list hears
                // the outcome of every load.
                loadFinished(false)
            }
        }, scope)
    }

    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(context)
}
