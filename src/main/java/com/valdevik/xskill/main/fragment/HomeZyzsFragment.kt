/*
 * Shows a home tab with a fixed three-image banner header above a vertical course list fetched
 * from HomeApi. initView wires up the list, the header and pull-to-refresh. initData and each
 * pull-to-refresh call loadData, which rebuilds the whole list from the response and sets the page
 * to success or error. The banner starts and stops with the fragment's onStart and onStop.
 */
package com.valdevik.xskill.main.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.HomeBean
import com.valdevik.xskill.bean.HomeContentBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.BannerAdapter
import com.valdevik.xskill.main.adapter.HomeAdapter

import kotlinx.android.synthetic.main.fragment_home_select.*
import kotlinx.android.synthetic.main.head_home_other.view.*

class HomeZyzsFragment : BaseFragment() {

    // Local drawable ids for the header banner, so the banner needs no network data.
    private val imgs = arrayListOf(
        R.mipmap.banner_zyzs1,
        R.mipmap.banner_zyzs2,
        R.mipmap.banner_zyzs3
    )
    private val homeApi by lazy {
        RetrofitClient.getInstance()
            .create(HomeApi::class.java)
    }
    // Inflated with no parent so the adapter can attach it as its header, and kept for the
    // fragment's life so onStart and onStop reach the same banner.
    private val headView by lazy { View.inflate(mContext, R.layout.head_home_other, null) }

    private val homeAdapter by lazy {
        HomeAdapter()
    }

    override fun getLayoutId() = R.layout.fragment_home_select

    override fun initData() {
        loadData()
    }

    override fun initView() {
        registerLoadingLoadsir(mSmartRefreshLayout)

        val layoutManager = LinearLayoutManager(context)

        mRecyclerView.run {
            setLayoutManager(layoutManager)
            adapter = homeAdapter
        }
        homeAdapter.setHeaderView(headView)
        headView.banner.addBannerLifecycleObserver(this).setAdapter(BannerAdapter(imgs, 6))

        mSmartRefreshLayout.run {
            // Load-more is switched off because loadData takes no page, so a pull only repeats the
            // one full load.
            setEnableLoadMore(false)
            setOnRefreshListener {
                initData()
            }
        }

        mRecyclerView.setBackgroundColor(ColorUtils.getColor(R.color.line_color))
    }

    override fun onStart() {
        super.onStart()
        headView.banner.start()
    }

    override fun onStop() {
        super.onStop()
        headView.banner.stop()
    }

    private fun loadData() {
        launchNet(homeApi.getHomeDataAsync("zyjy03"), object : NetCallback<List<HomeContentBean.Data>>() {
            override fun onSuccess(result: List<HomeContentBean.Data>) {
                mSmartRefreshLayout.finishRefresh(100)

                // The list is cleared before appending, so a refresh replaces the previous items
                // instead of extending them. Each course is wrapped as item type 5 for
                // HomeAdapter.
                homeAdapter.setList(null)
                for (item in result) {
                    homeAdapter.addData(HomeBean(itemType = 5, course = item))
                }
                showSuccess()
            }

            override fun onError(e: RequestException) {
                // The refresh indicator is closed on both outcomes, so it does not keep spinning
                // after a failed pull.
                mSmartRefreshLayout.finishRefresh(100)
                showError()
            }

        }, scope)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
