/*
 * Pages through video course records of one type and shows them with LearningCourseAdapter. Each
 * page's corse list is turned into CourseListBean.Data by a Gson round trip through JSON, so
 * fields with matching JSON names carry over and the rest stay unset. Paging, the bus-driven
 * refresh and its cleanup follow the same pattern as the exam record list.
 */
package com.valdevik.xskill.main.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.google.gson.Gson
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.api.LearningProgressApi
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.bean.EventProgressBean
import com.valdevik.xskill.bean.LearningProgressBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.LearningCourseAdapter

/**
 * 视频课程学习记录
 */
class LearningVideoRecordFragment : BaseListFragment() {
    /**
     * Empty when no type argument was given.
     */
    private val type by lazy { arguments?.getString("type") ?: "" }

    private val api by lazy { RetrofitClient.getInstance().create(LearningProgressApi::class.java) }

    override val mAdapter = LearningCourseAdapter()

    override fun layoutManager() = LinearLayoutManager(context)

    override fun initViewAfterView() {
        set12ItemDecoration()
        // Each EventProgressBean reloads the list through onRefresh on smartRefreshView.
        Bus.observe<EventProgressBean>().subscribe { onRefresh(smartRefreshView) }.registerInBus(this)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.learningProgressAsync(type = type, page = currentPage), object : NetCallback<LearningProgressBean>() {
            override fun onSuccess(result: LearningProgressBean) {
                // The list is cleared only on refresh; any other page is appended.
                if (refresh) mAdapter.data.clear()
                // The records carry the video_code/video_name/parent_code that the adapter reads.
                mAdapter.addData(Gson().fromJson(Gson().toJson(result.corse), Array<CourseListBean.Data>::class.java).toList())
                // More pages are asked for while the raw corse list is not empty, judged before
                // conversion.
                loadFinished(result.corse.isNotEmpty())
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // A failure passes false too, stopping further pages.
                loadFinished(false)
            }
        }, scope)
    }

    override fun onDestroyView() {
        // Pairs with the registration in initViewAfterView, so the subscription does not outlive
        // the view.
        Bus.unregister(this)
        super.onDestroyView()
    }

    companion object {
        /**
         * The type travels in the arguments Bundle, which is kept when the fragment is recreated.
         */
        fun newInstance(type: String) = LearningVideoRecordFragment().apply { arguments = Bundle().apply { putString("type", type) } }
    }
}
