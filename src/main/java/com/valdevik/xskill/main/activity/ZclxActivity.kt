/*
 * Shows a paged list of exams for one course type, chosen by swiping a banner of course-type
 * images and optionally narrowed by a year range picked from a popup of tags. Course types are
 * fetched first; their images fill the banner, and the type at index 1 becomes typeCode, after
 * which loadData requests pages using typeCode, filterYear and pageIndex. Banner swipes, tag
 * clicks, pull-to-refresh and the retry views all restart at page 1, while load-more raises
 * pageIndex and appends. While a request runs, an overlay view swallows taps, and loadFinished
 * updates the status view and refresh layout half a second later.
 */
package com.valdevik.xskill.main.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TabHost
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.valdevik.xskill.AppConfig
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.setItemDecoration
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.CourseTypeBean
import com.valdevik.xskill.bean.ExamListBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.core.extension.uiThread
import com.valdevik.xskill.core.widget.ViewStatusManager
import com.valdevik.xskill.main.adapter.BannerAdapter
import com.valdevik.xskill.main.adapter.ExamListAdapter
import kotlinx.android.synthetic.main.activity_zclx.*

class ZclxActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener, OnPageChangeListener {
    private val adapter by lazy { ExamListAdapter() }
    // Shared with the banner adapter created in initView, so URLs added by loadCourseTypes show up
    // after notifyDataSetChanged; its order matches courseTypes, which onPageSelected relies on.
    private val bannerUrls = ArrayList<String>()
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private var typeCode = ""
    // Sent as total_date; empty means no year filter, and a tag such as "2019年-2020年" becomes
    // "2019-2020".
    private var filterYear = ""
    // Page numbers start at 1; every reload resets this and onLoadMore raises it.
    private var pageIndex = 1
    // Indices line up with banner pages, since bannerUrls is filled from this list in the same
    // order.
    private var courseTypes = listOf<CourseTypeBean>()
    private var popup: QMUIPopup? = null
    override fun getContentView() = R.layout.activity_zclx

    override fun hasToolbar(): Boolean = true

    override fun initView() {
        setToolbar("同步自测", true)

        mSmartRefreshLayout.setOnRefreshListener(this)
        mSmartRefreshLayout.setOnLoadMoreListener(this)

        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)

        // The empty and error views act as retry buttons: they show loading and reload from the
        // first page.
        mViewStatusManager.setListenerForStatusView(ViewStatusManager.ViewStatus.empty) {
            mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
            loadData(true)
        }

        mViewStatusManager.setListenerForStatusView(ViewStatusManager.ViewStatus.error) {
            mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
            loadData(true)
        }

        mRecyclerView.setItemDecoration(activity, 1f)

        // 设置banner样式
        @Suppress("UNCHECKED_CAST") // the synthetic view is typed Banner<*, *>
        (banner1 as Banner<Any, BannerAdapter>).setAdapter(BannerAdapter(bannerUrls, 6))
        banner1.setScrollTime(200).isAutoLoop(false)
            .setBannerGalleryEffect(60, 10)

        // loadCourseTypes answers asynchronously, so the loadData below normally finds typeCode
        // still empty and only clears the loading state; the first real request comes from the
        // course-type callback.
        loadCourseTypes()
        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
        loadData(true)


        // 设置监听banner滚动
        banner1.addOnPageChangeListener(this)

        //拦截事件不传给底层
        view.setOnClickListener(EmptyClickListener)

        buildFilterPopup()


        // popup is set by buildFilterPopup above, so it is present for any click.
        ll_filte.setOnClickListener {
            popup?.show(tv_filte)
        }
    }

    // Inflated once and reused as the popup's content, holding the year tags.
    private val filterView by lazy {
        View.inflate(activity, R.layout.layout_tag_flow, null)
    }

    // Builds the year-filter popup: a dimmed, arrowless panel below the anchor with no edge
    // margin, offset or rounding, whose tags set filterYear, relabel tv_filte, close the popup and
    // reload from page 1.
    private fun buildFilterPopup() {
        val popup = QMUIPopups.popup(activity)
        popup.preferredDirection(QMUINormalPopup.DIRECTION_BOTTOM)
        popup.animStyle(QMUINormalPopup.ANIM_GROW_FROM_CENTER)
        popup.arrow(false)
        popup.edgeProtection(QMUIDisplayHelper.dp2px(activity, 0))
        popup.offsetYIfBottom(QMUIDisplayHelper.dp2px(activity, 0))
        popup.radius(QMUIDisplayHelper.dp2px(activity, 0))
        popup.dimAmount(0.2f)
        popup.view(filterView)
        this.popup = popup

        val flowLayout = filterView.findViewById<TagFlowLayout>(R.id.mFlowLayout)

        flowLayout.setAdapter(object : TagAdapter<String>(buildFilterOptions()) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tv =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.item_history, flowLayout, false) as TextView
                tv.text = t
                return tv
            }
        })

        flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener,
            TabHost.OnTabChangeListener {

            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The option list is rebuilt here and indexed by the clicked position, so this
                // holds only while AppConfig yields the same ranges as when the adapter was built.
                filterYear = buildFilterOptions()[position].replace("年", "")
                if (filterYear == "全部") {
                    filterYear = ""
                }
                tv_filte.text = buildFilterOptions()[position]
                this@ZclxActivity.popup?.dismiss()
                loadData(true)
                return false
            }


            override fun onTabChanged(tabId: String?) {
            }

        })
    }

    // "全部" is always first, so position 0 clears the filter; without a config it is the only
    // option, and each configured range adds one "start年-end年" entry.
    private fun buildFilterOptions(): List<String> {
        val list = mutableListOf<String>()
        list.add("全部")
        if (AppConfig.config() == null) {
            return list
        }
        val config = AppConfig.config()!!

        config.course_type_date_list.forEach {
            list.add("${it.start_date}年-${it.end_date}年")
        }
        return list

    }

    // A reload replaces the adapter's rows, otherwise the page is appended; both outcomes end in
    // loadFinished, which settles the refresh layout.
    private fun loadData(reload: Boolean) {
        // A reload (new type, year, refresh or retry) starts again at the first page.
        if (reload) pageIndex = 1
        // Until the course types arrive typeCode is empty, so the call only leaves the loading
        // state, ends a pending refresh or load-more and sends no request.
        if (TextUtils.isEmpty(typeCode)) {
            mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
            loadFinished(true)
            return
        }
        view.visibility = View.VISIBLE
        launchNet(api.getExamListByTypeCodeAsync(exam_type_code = typeCode, total_date = filterYear, page = pageIndex),
            object : NetCallback<List<ExamListBean>>() {
                override fun onSuccess(result: List<ExamListBean>) {
                    // The overlay is hidden before the rows change so taps work again as soon as
                    // the list updates.
                    view.visibility = View.GONE
                    if (reload) {
                        adapter.data.clear()
                    }
                    adapter.addData(result)
                    // Success always reports more data, so load-more stays enabled even after a
                    // short or empty page.
                    loadFinished(true)
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
                }

                override fun onError(e: RequestException) {
                    super.onError(e)
                    view.visibility = View.GONE
                    // false marks no more data, so after a failure load-more stays off until
                    // onRefresh resets it.
                    loadFinished(false)
                    // With no rows to keep, the retry page follows loadFinished's success state.
                    if (adapter.data.isEmpty()) uiThread(delay = 500) { mViewStatusManager?.setStatus(ViewStatusManager.ViewStatus.error) }

                }
            }, scope)
    }

    // Moves to the next page and appends; if the request fails, the page number stays raised until
    // the next reload.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        loadData(false)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    // Position indexes courseTypes directly; the delay lets the swipe settle before the list
    // reloads.
    override fun onPageSelected(position: Int) {
        typeCode = courseTypes[position].type_code
        uiThread(500) {
            loadData(true)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(true)
        // Re-enables load-more after an earlier error set the no-more-data state.
        mSmartRefreshLayout.resetNoMoreData()
    }

    // Fetches course types once and sets up the banner and typeCode; until this succeeds typeCode
    // stays empty and no exam list is requested.
    private fun loadCourseTypes() {
        launchNet(api.getCourseTypeAsync(1), object : NetCallback<List<CourseTypeBean>>() {
            override fun onSuccess(result: List<CourseTypeBean>) {
                courseTypes = result
                result.forEach {
                    // Each type's image name fills the %s slot of this URL template.
                    bannerUrls.add("http://www.media.example/mobile/%s.jpg".format(it.type_img))
                }
                banner1.currentItem = 2
                banner1.adapter.notifyDataSetChanged()
                // Index 1 and page 2 above are set together so the first list shown matches the
                // selected banner page; with a single type both fall back to the first.
                typeCode = (result.getOrNull(1) ?: result.firstOrNull())?.type_code ?: ""
                uiThread(500) {
                    loadData(true)
                }
            }
        }, scope)
    }

    // Runs after 500 ms; the null checks skip the update if the synthetic views are no longer
    // available by then. Refresh ends after 100 ms, and load-more either ends after 200 ms or is
    // marked as having no more data.
    private fun loadFinished(moreData: Boolean) {
        uiThread(delay = 500) {
            if (mViewStatusManager != null && mSmartRefreshLayout != null) {
                mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.success)
                mSmartRefreshLayout.finishRefresh(100)
                if (!moreData) mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                else mSmartRefreshLayout.finishLoadMore(200)
            }
        }
    }

    // Does nothing; registering it only makes the overlay view consume taps.
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }

}
