/*
 * Fragment form of the drawer list screen: a paged, pull-to-refresh RecyclerView whose loading,
 * success and empty states go through loadService. Subclasses provide the adapter, the layout
 * manager and loadData. initView wires reload, refresh and load-more and shows the first state,
 * and initData loads page one. loadFinished closes the gesture and picks success or empty. The
 * state views wrap loadTarget, which a subclass can override to cover less than the whole drawer
 * layout.
 */
package com.valdevik.xskill.core.base

import android.view.View
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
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

abstract class BaseDrawerListFragment : BaseFragment(),
  OnRefreshListener,
  OnLoadMoreListener {

  override fun getLayoutId() =
    R.layout.fragment_base_drawer_list

  protected abstract fun layoutManager(): RecyclerView.LayoutManager

  protected abstract fun loadData(refresh: Boolean)

  protected open fun initViewAfterView() {}

  /**
   * Read in initView after initViewAfterView, so a subclass can change them in that hook;
   * openLoading is read again on each reload.
   */
  protected open var openLoading = true
  protected open var openRefresh = true
  protected open var openloadMore = true
  protected open var openEmpty = true

  /**
   * Reset to 1 by onRefresh and incremented before each load-more, so a refresh followed by two
   * load-mores hands loadData a page of 3.
   */
  protected var currentPage = 1

  protected abstract val mAdapter: RecyclerView.Adapter<*>

  /**
   * requireView throws IllegalStateException when the fragment has no view, so these getters only
   * work while the view exists; each access repeats the lookup.
   */
  protected val mDrawerLayout get() = requireView().findViewById<DrawerLayout>(R.id.drawerLayout)
  protected val smartRefreshView get() = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
  protected val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
  protected val subjectRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mSubjectRecyclerView)
  protected val llHeader: LinearLayout get() = requireView().findViewById(R.id.ll_head)
  protected val llFooter: LinearLayout get() = requireView().findViewById(R.id.ll_footer)
  /** The view that loadService wraps. */
  protected open val loadTarget: View get() = mDrawerLayout

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    currentPage++
    loadData(false)
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
    currentPage = 1
    loadData(true)
    // Lets load-more run again after a previous finishLoadMoreWithNoMoreData.
    smartRefreshView.resetNoMoreData()
  }

  override fun initData() {
    loadData(true)
  }

  override fun initView() {

    // Here loadService wraps loadTarget (by default the whole mDrawerLayout, not just the list). A reload shows loading,
    // or content when openLoading is off, then refreshes through uiThread(500).
    loadService =
      defaultLoadService()
        .register(
          loadTarget,
          object : Callback.OnReloadListener{
            override fun onReload(v: View?) {
              loadService.showCallback(
                if (openLoading) {
                  LoadingCallBack::class.java
                } else {
                  SuccessCallback::class.java
                }
              )
              this@BaseDrawerListFragment.uiThread(500) {
                onRefresh(smartRefreshView)
              }

            }
          }
        )

    // Runs after loadService is registered but before the listeners, adapter and layout manager
    // are set.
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

    // Unlike the activity version, openLoading on shows the loading state straight away, and
    // loadFinished replaces it later.
    if (!openLoading){
      uiThread(100) {

        showSuccess()
      }
    }else {
      showLoading()
    }
  }

  /**
   * 调用此方法来告诉 SmartRefreshLayout 结束刷新或者加载
   * @param hasMore 是否还有下一页 true or false
   */
  protected fun loadFinished(hasMore: Boolean = true) {

    // Finishing is deferred through uiThread(500). The item count is checked last, so with
    // openEmpty on an empty adapter ends on the empty state.
    uiThread(500) {

      showSuccess()

      if (openRefresh) {
        // The numbers passed to finishRefresh and finishLoadMore are delays in milliseconds.
        smartRefreshView.finishRefresh(100)
      }

      if (openloadMore) {
        if (!hasMore) {
          // The footer keeps its no-more-data state until onRefresh calls resetNoMoreData.
          smartRefreshView.finishLoadMoreWithNoMoreData()
        }else {
          smartRefreshView.finishLoadMore(200)
        }
      }

      if (openEmpty && mAdapter.itemCount == 0) {
        showEmpty()
      }
    }
  }

  /**
   * 设置灰色背景
   */
  fun setGrayBackground() {
    smartRefreshView.setBackgroundColor(ColorUtils.string2Int("#F2F2F7"))
  }
  /**
   * 添加上下左右间距为12的GridSpacingItemDecoration
   */
  fun set12ItemDecoration() {
    // Checks for any decoration, not just this one, so repeated calls add spacing once, and an
    // earlier decoration of another kind stops it being added.
    if (recyclerView.itemDecorationCount == 0) {
      recyclerView.addItemDecoration(GridSpacingItemDecoration(1, 12, true))
    }
  }

}
