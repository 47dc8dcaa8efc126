package com.valdevik.xskill.core.base

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valdevik.xskill.core.R
import com.valdevik.xskill.core.extension.uiThread
import com.valdevik.xskill.core.loadsir.callback.LoadingCallBack
import com.valdevik.xskill.core.widget.GridSpacingItemDecoration
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

abstract class BaseListFragment : BaseFragment(),
  OnRefreshListener,
  OnLoadMoreListener {

  override fun getLayoutId() =
    R.layout.fragment_base_list

  protected abstract fun layoutManager(): RecyclerView.LayoutManager

  protected abstract fun loadData(refresh: Boolean)

  protected open fun initViewAfterView() {}

  protected open var openLoading = true
  protected open var openRefresh = true
  protected open var openloadMore = true
  protected open var openEmpty = true

  protected var currentPage = 1

  protected abstract val mAdapter: RecyclerView.Adapter<*>

  protected val smartRefreshView get() = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
  protected val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
  protected val llHeader: LinearLayout get() = requireView().findViewById(R.id.ll_head)
  protected val llFooter: LinearLayout get() = requireView().findViewById(R.id.ll_footer)

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    currentPage++
    loadData(false)
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
    currentPage = 1
    loadData(true)
    smartRefreshView.resetNoMoreData()
  }

  override fun initData() {
    loadData(true)
  }

  override fun initView() {

    loadService =
      defaultLoadService()
        .register(
          smartRefreshView,
          object : Callback.OnReloadListener{
            override fun onReload(v: View?) {
              loadService.showCallback(
                if (openLoading) {
                  LoadingCallBack::class.java
                } else {
                  SuccessCallback::class.java
                }
              )
              this@BaseListFragment.uiThread(500) {
                onRefresh(smartRefreshView)
              }

            }
          }
        )

    initViewAfterView()

    if (openRefresh) {
      smartRefreshView.setOnRefreshListener(this)
    } else {
      smartRefreshView.setEnableRefresh(false)
    }

    if (openloadMore) {
      smartRefreshView.setOnLoadMoreListener(this)
    } else {
      smartRefreshView.setEnableLoadMore(false)
    }
    recyclerView.adapter = mAdapter
    recyclerView.layoutManager = layoutManager()

    if (!openLoading){
      uiThread(100) {

        showSuccess()
      }
    }else {
      showLoading()
    }
  }

  protected fun loadFinished(hasMore: Boolean = true) {

    uiThread(500) {

      showSuccess()

      if (openRefresh) {
        smartRefreshView.finishRefresh(100)
      }

      if (openloadMore) {
        if (!hasMore) {
          smartRefreshView.finishLoadMoreWithNoMoreData()
        }else {
          smartRefreshView.finishLoadMore(200)
        }
      }

      if (mAdapter.itemCount == 0) {
        showEmpty()
      }
    }
  }

  fun setGrayBackground() {
    smartRefreshView.setBackgroundColor(ColorUtils.string2Int("#F2F2F7"))
  }
  fun set12ItemDecoration() {
    if (recyclerView.itemDecorationCount == 0) {
      recyclerView.addItemDecoration(GridSpacingItemDecoration(1, 12, true))
    }
  }

}
