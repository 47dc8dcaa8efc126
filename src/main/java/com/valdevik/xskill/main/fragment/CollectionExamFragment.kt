/*
 * Shows a paged list of collected exams, filtered by a type taken from the fragment arguments.
 * loadData sends currentPage and that type to MineApi. The result replaces the rows on refresh or
 * is appended otherwise, and loadFinished gets true or false. A click on a row's tv_cancel view
 * passes its exam_id to ExamApi.cancelExam. On success the row at the clicked position is removed
 * and the list is redrawn.
 */
package com.valdevik.xskill.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamApi
import com.valdevik.xskill.api.MineApi
import com.valdevik.xskill.bean.CollectionExamBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.CollectionExamAdapter

class CollectionExamFragment : BaseListFragment() {


    /**
     * Read once under the key "type". A missing key and absent arguments both give 0, so the
     * request always carries a number.
     */
    private val mType by lazy {
        arguments?.getInt("type", 0) ?: 0
    }

    /**
     * Lazy, so the MineApi service is created once and shared by every page load.
     */
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    override val mAdapter = CollectionExamAdapter()

    override var openLoading = false

    override fun initViewAfterView() {
        super.initViewAfterView()
        setGrayBackground()
        set12ItemDecoration()
    }

    override fun setListener() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_cancel -> {
                    // Uses the position from the click and the exam_id of the row at that
                    // position. The same position is later used for removal.
                    cancelCollection(position, mAdapter.data[position].exam_id)
                }
            }
        }
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.collectExams(currentPage = currentPage, type = mType),
                object : NetCallback<List<CollectionExamBean.Data>>() {
                    override fun onSuccess(result: List<CollectionExamBean.Data>) {
                        // On refresh the existing rows are cleared before the page is added. On a
                        // later page the five old rows stay and five new ones make ten.
                        if (refresh) {
                            mAdapter.data.clear()
                        }
                        mAdapter.addData(result)
                        loadFinished(true)
                    }

                    override fun onError(e: RequestException) {
                        super.onError(e)
                        // Errors still end the load, with false, after the base callback has
                        // handled them.
                        loadFinished(false)
                    }
                }, scope)
    }

    /**
     * 取消收藏
     */
    private fun cancelCollection(position: Int, examId: String) {
        launchNet(RetrofitClient.instance.create(ExamApi::class.java).cancelExam(
                examId = examId
        ), object : NetCallback<String>(dialog = dialog("取消中")) {
            override fun onSuccess(result: String) {
                // Runs only after the cancel succeeds, so a failed request leaves the row on
                // screen.
                mAdapter.data.removeAt(position)
                mAdapter.notifyDataSetChanged()
                ToastUtils.showShort("取消成功")
            }

        }, scope)
    }

    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(context)

}
