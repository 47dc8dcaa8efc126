/*
 * Shows the subjects fetched for zyjy01 as a single page in a four-column grid. Load-more is off,
 * and both success and error end with loadFinished(false).
 */
package com.valdevik.xskill.main.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamPaperApi
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.ClassifySzjyAdapter

/** 思政教育: the subjects of zyjy01, each with an icon in turn. */
class HomeSzjyFragment : BaseListFragment() {
    private val api by lazy { RetrofitClient.getInstance().create(ExamPaperApi::class.java) }
    private val icons = arrayListOf(R.mipmap.ic_home_1, R.mipmap.ic_home_2, R.mipmap.ic_home_3, R.mipmap.ic_home_4,
        R.mipmap.ic_home_5, R.mipmap.ic_home_6, R.mipmap.ic_home_7, R.mipmap.ic_home_8)
    override val mAdapter = ClassifySzjyAdapter()
    override var openloadMore = false

    override fun layoutManager() = GridLayoutManager(mContext, 4)

    override fun loadData(refresh: Boolean) {
        launchNet(api.getSunjectAsync("zyjy01"), object : NetCallback<List<AllSubjectBean>>() {
            override fun onSuccess(result: List<AllSubjectBean>) {
                // Icons repeat every eight subjects; the subject at index 9 gets icons[1], which
                // is ic_home_2.
                result.forEachIndexed { i, subject -> subject.icon = icons[i % icons.size] }
                // setList replaces the whole list, so a refresh does not duplicate rows.
                mAdapter.setList(result)
                loadFinished(false)
            }

            override fun onError(e: RequestException) {
                // Ends the load on failure too, so the list's loading state is closed.
                super.onError(e)
                loadFinished(false)
            }
        }, scope)
    }
}
