/*
 * Builds the featured feed: a header with a remote banner and shortcut buttons, followed by a list
 * assembled from three chained requests. `initData` and pull-to-refresh call `loadHotCourses`.
 * That call always continues to `loadContent`, passing null courses if the request failed.
 * `loadContent` clears and rebuilds the list, then `loadTeachers` appends a final row. The banner
 * is configured once in `initView` and filled by a single `loadBanners` call, which a refresh does
 * not repeat. Scrolling the list fades in the top bar's background.
 */
package com.valdevik.xskill.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.ConfigBean
import com.valdevik.xskill.bean.CourseBean
import com.valdevik.xskill.bean.HomeBean
import com.valdevik.xskill.bean.HomeContentBean
import com.valdevik.xskill.bean.HomeTeacherBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.activity.CollectionActivity
import com.valdevik.xskill.main.activity.SearchActivity
import com.valdevik.xskill.main.activity.ChooseSubjectActivity
import com.valdevik.xskill.main.adapter.HomeAdapter
import com.valdevik.xskill.main.adapter.ImageBannerAdapter
import com.valdevik.xskill.widget.RecycerScrollListener
import kotlinx.android.synthetic.main.fragment_home_select.*
import kotlinx.android.synthetic.main.head_home.view.*
import org.jetbrains.anko.startActivity
import kotlin.math.roundToInt

class HomeSelectFragment : BaseFragment() {
    private val homeApi by lazy { RetrofitClient.instance.create(HomeApi::class.java) }
    private val bannerImages = arrayListOf(
        R.mipmap.home_banner1,
        R.mipmap.home_banner2,
        R.mipmap.home_banner3,
        R.mipmap.home_banner4,
        R.mipmap.home_banner5,
        R.mipmap.home_banner6
    )
    /**
     * `backgrounds` and `icons` each hold eight entries. Content rows cycle through both by index
     * modulo size.
     */
    private val backgrounds = arrayListOf(
        R.mipmap.ic_home_bg_1,
        R.mipmap.ic_home_bg_2,
        R.mipmap.ic_home_bg_3,
        R.mipmap.ic_home_bg_4,
        R.mipmap.ic_home_bg_5,
        R.mipmap.ic_home_bg_6,
        R.mipmap.ic_home_bg_7,
        R.mipmap.ic_home_bg_8
    )
    private val icons = arrayListOf(
        R.mipmap.ic_home_1,
        R.mipmap.ic_home_2,
        R.mipmap.ic_home_3,
        R.mipmap.ic_home_4,
        R.mipmap.ic_home_5,
        R.mipmap.ic_home_6,
        R.mipmap.ic_home_7,
        R.mipmap.ic_home_8
    )
    private val bannerList = arrayListOf<ConfigBean.Banner>()
    /**
     * One header view, shared by `initBanner`, the adapter header and the shortcut click
     * listeners.
     */
    private val headView by lazy { View.inflate(mContext, R.layout.head_home, null) }
    private val courseAdapter = HomeAdapter()
    override fun getLayoutId() = R.layout.fragment_home_select

    override fun initView() {
        StatusBarUtil.setPaddingSmart(mContext, ll_top)

        registerLoadingLoadsir(mSmartRefreshLayout)
        initBanner()
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = courseAdapter
        courseAdapter.setHeaderView(headView)
        // Load-more is off because the whole feed comes from one chain. Pull-to-refresh reruns
        // only `initData`, so the banner is not reloaded.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener {
            initData()
        }
        loadBanners()
    }

    override fun setListener() {
        mRecyclerView.addOnScrollListener(
            RecycerScrollListener(
                mRecyclerView,
                SizeUtils.dp2px(48f).toFloat(),
                object : RecycerScrollListener.EventListener {
                    override fun onOffsetChange(alpha: Float) {
                        // Alpha below 0.3 gives a transparent bar, and 0.9 or above gives a fully
                        // opaque one. In between, the value scales to 0–255; for example, 0.5
                        // gives 127.5, which rounds to 128. `mutate()` stops the alpha change from
                        // reaching other users of the same drawable state.
                        if (alpha < 0.9f) {
                            val barAlpha = if (alpha < 0.3f) 0 else (alpha * 255).roundToInt()
                            ll_top.background.mutate().alpha = barAlpha
                        } else {
                            ll_top.background.mutate().alpha = 255
                        }
                    }
                }))
        headView.ll_sjzx.setOnClickListener {
            startActivity<ChooseSubjectActivity>()
        }
        headView.ll_wdsc.setOnClickListener {
            startActivity<CollectionActivity>()
        }
        ll_top.setOnClickListener {
            startActivity<SearchActivity>()
        }
    }

    override fun initData() {
        loadHotCourses()
    }

    private fun loadBanners() {
        launchNet(this, homeApi.getBannerurlAsync(), object : NetCallback<List<ConfigBean.Banner?>>() {
            override fun onSuccess(result: List<ConfigBean.Banner?>) {
                bannerList.clear()
                // Null entries from the response are dropped. The cast passes this same list
                // instance to `refreshData` to satisfy its generic type.
                bannerList.addAll(result.filterNotNull())
                headView.banner.refreshData(bannerList as MutableList<Nothing>)
            }
        }, scope)
    }

    /**
     * Runs once in `initView`, before `loadBanners` can deliver data. The banner is tied to this
     * fragment's lifecycle.
     */
    private fun initBanner() {
        val banner = headView.banner
        banner.setAdapter(ImageBannerAdapter())
        banner.setLifecycleRegistry(lifecycle)
        banner.setIndicatorSliderColor(
            ColorUtils.getColor(R.color.white),
            ColorUtils.getColor(R.color.colorMain)
        )
        banner.create()
    }

    private fun loadHotCourses() {
        launchNet(this, homeApi.getHotCourseAsync(), object : NetCallback<List<CourseBean>>() {
            override fun onSuccess(result: List<CourseBean>) {
                loadContent(result)
            }

            // A failed hot-course request does not stop the feed. The content still loads, just
            // without the hot row.
            override fun onError(e: RequestException) {
                mSmartRefreshLayout.finishRefresh(100)
                loadContent(null)
            }
        }, scope)
    }

    /**
     * Rebuilds the list from scratch: an optional type-1 hot row first, then one type-4 row per
     * content entry. For example, entry index 9 takes `icons[1]` and `backgrounds[1]`, because 9 %
     * 8 = 1.
     */
    private fun loadContent(courses: List<CourseBean>?) {
        launchNet(this, homeApi.homeCourseAsync(), object : NetCallback<List<HomeContentBean.Data>>() {
            override fun onSuccess(result: List<HomeContentBean.Data>) {
                mSmartRefreshLayout.finishRefresh(100)
                courseAdapter.data.clear()
                if (courses != null) {
                    courseAdapter.addData(HomeBean(1, hot = courses))
                }
                result.forEachIndexed { index, data ->
                    data.line = icons[index % icons.size]
                    data.bt_bg = backgrounds[index % backgrounds.size]
                    courseAdapter.addData(HomeBean(4, course = data))
                }
                // Teachers are requested only after content succeeds, so their type-2 row always
                // lands after the content rows. If content fails, the error state is shown and no
                // teacher request is made.
                showSuccess()
                loadTeachers()
            }

            override fun onError(e: RequestException) {
                mSmartRefreshLayout.finishRefresh(100)
                showError()
            }
        }, scope)

    }

    private fun loadTeachers() {
        launchNet(this, homeApi.homeTeacherAsync(), object : NetCallback<HomeTeacherBean>() {
            override fun onSuccess(result: HomeTeacherBean) {
                courseAdapter.addData(HomeBean(2, teacher = result))
            }
        }, scope)
    }

}
