/*
 * Shows party history courses page by page. Each response's list is wrapped in ClassicListBean
 * rows for ClassicListAdapter, and a failure ends loading just as an empty page does.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.ClassicListBean
import com.valdevik.xskill.bean.MorePartsHistoryBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListActivity
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.ClassicListAdapter

/** The party history courses, newest first, paged. */
class PartysHistoryActivity : BaseListActivity() {
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    override val mAdapter = ClassicListAdapter()

    companion object {
        fun start(context: Context) {
            // NEW_TASK lets start be called from a context that is not an Activity.
            context.startActivity(Intent(context, PartysHistoryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun hasToolbar() = true

    override fun initViewAfterView() {
        setToolbar("百年党史", true)
    }

    override fun layoutManager() = LinearLayoutManager(activity)

    override fun loadData(refresh: Boolean) {
        // An empty first_subject asks for the server's own party history subject.
        launchNet(api.getDsCourseByTypeAsync(typecode = "", page = currentPage), object : NetCallback<MorePartsHistoryBean>() {
            override fun onSuccess(result: MorePartsHistoryBean) {
                // On refresh the old rows are removed before the new page is added.
                if (refresh) mAdapter.data.clear()
                // Every course gets the same first argument, 8, as the rows in ThemeActivity.
                mAdapter.addData(result.list.map { ClassicListBean(8, it) })
                // An empty page reports false to loadFinished.
                loadFinished(result.list.isNotEmpty())
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // Called after super.onError, so the failure is reported before loading ends.
                loadFinished(false)
            }
        }, scope)
    }
}
