/*
 * Lists the exams of the style passed in the type extra, page by page. BaseListActivity calls
 * loadData, and each page is appended to ExamListAdapter. Tapping a row opens that exam in
 * ExamActivity.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.addDivider
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.ExamListBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListActivity
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.activity.exam.ExamActivity
import com.valdevik.xskill.main.adapter.ExamListAdapter

/** The exams the user created, of the exam style given to start(); a tap sits the exam again. */
class CreatHistoryActivity : BaseListActivity() {
    companion object {
        /**
         * The type goes into the intent as an Int, and loadData reads it back with 2 as the
         * default when it is missing.
         */
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, CreatHistoryActivity::class.java).putExtra("type", type))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(HomeApi::class.java) }

    override val mAdapter = ExamListAdapter()

    override fun hasToolbar() = true

    override fun initViewAfterView() {
        setToolbar("练习记录")
        recyclerView.addDivider(this, 1f)
        mAdapter.setOnItemClickListener { _, _, position -> ExamActivity.start(this, mAdapter.data[position].exam_id, 0) }
    }

    override fun layoutManager() = LinearLayoutManager(this)

    override fun loadData(refresh: Boolean) {
        // A refresh goes back to page 1 before the request, so the page number sent matches the
        // list that is about to be cleared.
        if (refresh) currentPage = 1
        // The style is sent as a string, and the type code and date filters are sent empty.
        launchNet(this, api.getExamListByTypeCodeAsync(exam_style = intent.getIntExtra("type", 2).toString(),
            exam_type_code = "", total_date = "", page = currentPage), object : NetCallback<List<ExamListBean>>() {
            override fun onSuccess(result: List<ExamListBean>) {
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result)
                // Tells loadFinished whether this page brought any rows; an empty page gives
                // false.
                loadFinished(result.isNotEmpty())
            }
        }, scope)
    }
}
