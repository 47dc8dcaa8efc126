/*
 * Pages through the exam records of one type, passed as the type argument through newInstance, and
 * shows each record's name, score and test date. loadData asks for currentPage, clears the list on
 * refresh and appends otherwise, and paging goes on while a page returns records. Each
 * EventProgressBean on the bus triggers onRefresh. The subscription is made in initViewAfterView
 * and dropped in onDestroyView. Tapping a record opens that exam's preparation screen.
 */
package com.valdevik.xskill.main.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.LearningProgressApi
import com.valdevik.xskill.bean.EventProgressBean
import com.valdevik.xskill.bean.LearningProgressBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.activity.exam.PrepareExamAntivity

/**
 * 答题自测记录
 */
class LearningExamRecordFragment : BaseListFragment() {
    /**
     * A missing argument is sent as an empty type.
     */
    private val type by lazy { arguments?.getString("type") ?: "" }

    private val api by lazy { RetrofitClient.getInstance().create(LearningProgressApi::class.java) }

    override val mAdapter = object : BaseQuickAdapter<LearningProgressBean.Data, BaseViewHolder>(R.layout.item_exam_list) {
        override fun convert(holder: BaseViewHolder, item: LearningProgressBean.Data) {
            holder.setText(R.id.tv_exam_title, item.exam_name)
                .setText(R.id.tv_time, String.format("得分：%s    %s", item.score, item.test_date))
        }
    }

    override fun layoutManager() = LinearLayoutManager(context)

    override fun initViewAfterView() {
        set12ItemDecoration()
        // Each event calls onRefresh on smartRefreshView, so newly recorded progress appears
        // without a pull.
        Bus.observe<EventProgressBean>().subscribe { onRefresh(smartRefreshView) }.registerInBus(this)
    }

    override fun setListener() {
        mAdapter.setOnItemClickListener { _, _, position -> PrepareExamAntivity.start(mContext, mAdapter.data[position].exam_id) }
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.examProgressAsync(type = type, page = currentPage), object : NetCallback<LearningProgressBean>() {
            override fun onSuccess(result: LearningProgressBean) {
                // The list is cleared only on refresh; any other page is appended.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result.lists)
                // An empty page passes false, which ends further page loads.
                loadFinished(result.lists.isNotEmpty())
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // Passes false on failure as well, as an empty page does.
                loadFinished(false)
            }
        }, scope)
    }

    override fun onDestroyView() {
        // Unregistered before the view is torn down, so no event refreshes a destroyed view.
        Bus.unregister(this)
        super.onDestroyView()
    }

    companion object {
        /**
         * The type goes in the arguments Bundle, which the fragment keeps when it is recreated.
         */
        fun newInstance(type: String) = LearningExamRecordFragment().apply { arguments = Bundle().apply { putString("type", type) } }
    }
}
