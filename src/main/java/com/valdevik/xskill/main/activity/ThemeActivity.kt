/*
 * Lists a theme's courses page by page. The topic extra selects them through getVideoListByZAsync,
 * each course is wrapped in a ClassicListBean row for ClassicListAdapter, and the title extra
 * becomes the toolbar title.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.ClassicListBean
import com.valdevik.xskill.bean.ThemeBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListActivity
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.ClassicListAdapter

/** The courses of a theme (a banner's topic), paged. */
class ThemeActivity : BaseListActivity() {
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    override val mAdapter = ClassicListAdapter()

    companion object {
        fun start(context: Context, type: String, title: String, topic: String) {
            // NEW_TASK lets callers start this screen from a context that is not an Activity.
            context.startActivity(Intent(context, ThemeActivity::class.java).putExtra("title", title)
                .putExtra("topic", topic).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun hasToolbar() = true

    override fun initViewAfterView() {
        setToolbar(intent.getStringExtra("title"), true)
    }

    override fun layoutManager() = LinearLayoutManager(activity)

    override fun loadData(refresh: Boolean) {
        // A missing topic is sent as "", and the page number comes from BaseListActivity's
        // currentPage.
        launchNet(api.getVideoListByZAsync(intent.getStringExtra("topic") ?: "", currentPage), object : NetCallback<ThemeBean>() {
            override fun onSuccess(result: ThemeBean) {
                // A refresh clears the rows before the new page goes in, so nothing repeats.
                if (refresh) mAdapter.data.clear()
                // Rows get the same first argument, 8, as in PartysHistoryActivity.
                mAdapter.addData(result.list.map { ClassicListBean(8, it) })
                loadFinished(result.list.isNotEmpty())
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // After the error is reported, loading ends as it would for an empty page.
                loadFinished(false)
            }
        }, scope)
    }
}
