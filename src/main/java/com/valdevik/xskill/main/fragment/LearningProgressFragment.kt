/*
 * Shows learning progress for one type value: two record pages in tabs, a subject banner, a column
 * chart and a line chart, all inside a pull-to-refresh layout. initData requests a LearningProBean
 * and, on success, sends learingList to the banner (two subjects per page via
 * BannerTwinData.pairUp), studyResult to the column chart and gradeDetail to the line chart, then
 * calls showSuccess. A refresh re-runs initData, sends an EventProgressBean on the Bus and closes
 * the refresh indicator through uiThread(1000), separately from the request callback. The type
 * argument is set by newInstance and read once, lazily, for both the request and the child pages.
 */
package com.valdevik.xskill.main.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.eightbitlab.rxbus.Bus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.LearningProgressApi
import com.valdevik.xskill.bean.EventProgressBean
import com.valdevik.xskill.bean.LearningProBean
import com.valdevik.xskill.bean.TopSubject
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseFragment
import com.valdevik.xskill.core.base.CommonPagerAdapter
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.core.extension.uiThread
import com.valdevik.xskill.widget.AAInfographicsLib.AAChartCreator.AAChartModel
import com.valdevik.xskill.widget.AAInfographicsLib.AAChartCreator.AAChartType
import com.valdevik.xskill.widget.AAInfographicsLib.AAChartCreator.AASeriesElement
import com.valdevik.xskill.widget.chart.MPChartHelper
import kotlinx.android.synthetic.main.fragment_learning_progress.*
import kotlinx.android.synthetic.main.item_subject_banner.view.*
import java.util.Random

/**
 * The fragment is its own OnRefreshListener; setListener registers it, so onRefresh drives every
 * reload after the first.
 */
class LearningProgressFragment : BaseFragment(), OnRefreshListener {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_learning_progress
    }

    /**
     * Uses the "type" entry written by newInstance, or an empty string when there are no arguments
     * or no such key; the value is fixed after its first read.
     */
    private val type: String by lazy { arguments?.getString("type") ?: "" }

    /**
     * Built on first use, which is the first initData call.
     */
    private val api: LearningProgressApi by lazy {
        RetrofitClient.getInstance().create(
            LearningProgressApi::class.java
        )
    }

    /**
     * Takes the child fragment manager, so the two record pages are managed by this fragment
     * rather than by the activity.
     */
    private val mAdapter by lazy { CommonPagerAdapter(childFragmentManager) }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initView() {
        setToolbar(getString(R.string.learning_progress))
        registerLoadingLoadsir(mSmartRefreshLayout)
        // The adapter must be attached and filled before setupWithViewPager, which builds one tab
        // per page from the titles given to addData.
        mViewPager.adapter = mAdapter
        mAdapter
                .addData(
                        LearningVideoRecordFragment.newInstance(type),
                        "视频课程学习记录"
                )
                .addData(
                        LearningExamRecordFragment.newInstance(type),
                        "答题自测记录"
                )
                .notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
    }

    override fun initData() {
        launchNet(
                api.studyWayAsync(type = type),
                object : NetCallback<LearningProBean>() {
                    override fun onSuccess(result: LearningProBean) {
                        // Runs on every successful load, including each refresh, so the banner
                        // gets a new adapter built from the latest subject list each time.
                        banner_lp.addBannerLifecycleObserver(activity)//添加生命周期观察者
                                .setAdapter(
                                        LearningBannerAdapter(
                                                BannerTwinData.pairUp(result.learingList)
                                        )
                                )
                                .setIndicator(CircleIndicator(mContext))
                                .setIndicatorNormalColor(ColorUtils.string2Int("#D7D7D7"))
                                .setIndicatorSelectedColor(ColorUtils.getColor(R.color.colorMain))
                                .setIndicatorWidth(18,18)//设置指示器的宽高
                                .setBannerGalleryEffect(25, 12, 1f)//画廊效果


                        // The column chart and the line chart are rebuilt from the same response
                        // that filled the banner.
                        xxcgChart.aa_drawChartWithChartModel(buildChartModel(result))
                        setupLineChart(result)
                        showSuccess()
                    }
                },
                scope
        )
    }

    /**
     * One banner page holding up to two subjects; data2 is null only on the last page of an
     * odd-length list.
     */
    data class BannerTwinData<T>(
            val data1: T,
            val data2: T?
    ) {
        companion object {
            //每两个科目组成一页，最后一页可能只有一个
            fun <T> pairUp(
                    beans: List<T>
            ): List<BannerTwinData<T>> {
                val list = arrayListOf<BannerTwinData<T>>()
                var i = 0
                while (i < beans.size) {
                    // For [A, B, C]: i=0 gives (A, B); at i=2, next=3 is past the last index 2, so
                    // the page is (C, null); i=4 ends the loop. An empty list yields no pages.
                    val next = i + 1
                    list.add(
                            BannerTwinData(
                                    beans[i],
                                    if (next > (beans.size - 1))
                                        null
                                    else
                                        beans[next]
                            )
                    )
                    i += 2
                }
                return list
            }
        }
    }

    /**
     * Inner so it can reach the fragment's mContext and bgList.
     */
    private inner class LearningBannerAdapter(
            data: List<BannerTwinData<TopSubject>>
    ) : BannerAdapter<BannerTwinData<TopSubject>, LearningBannerAdapter.InnerViewHolder>(data) {
        inner class InnerViewHolder(
                val layout: LinearLayout
        ) :
                RecyclerView.ViewHolder(layout)

        override fun onCreateHolder(
                parent: ViewGroup,
                viewType: Int
        ): LearningBannerAdapter.InnerViewHolder {
            /**
             * Each page is a vertical container with two inflated subject cards, child 0 for data1
             * and child 1 for data2; onBindView relies on this order.
             */
            val container =
                    LinearLayout(parent.context)
            container.orientation = LinearLayout.VERTICAL
            container.layoutParams =
                    ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            container.addView(
                    View.inflate(
                            mContext,
                            R.layout.item_subject_banner,
                            null
                    )
            )
            container.addView(
                    View.inflate(
                            mContext,
                            R.layout.item_subject_banner,
                            null
                    )
            )
            return InnerViewHolder(container)
        }

        override fun onBindView(
                holder: InnerViewHolder,
                data: BannerTwinData<TopSubject>,
                position: Int,
                size: Int
        ) {
            val firstView = holder.layout.getChildAt(0)
            val secondView = holder.layout.getChildAt(1)
            // A new Random on each bind, so a page may show different backgrounds each time it is
            // rebound; the bound 6 matches the six entries in bgList, giving indices 0 to 5.
            val random = Random()
            firstView
                    .img_bg.setImageResource(
                    bgList[random.nextInt(6)]//随机选取背景图
            )
            secondView
                    .img_bg.setImageResource(
                    bgList[random.nextInt(6)]//随机选取背景图
            )
            firstView.tv_name.text = data.data1.type_name
            firstView.tv_zxs.text = String.format("总学时：%s", data.data1.sum_course)
            firstView.tv_ydsj.text = String.format("已答试卷：%s", data.data1.finish_exam)
            firstView.tv_ywcxs.text = String.format("已完成学时：%s", data.data1.finish_course)
            firstView.tv_hgcs.text = String.format("*合格次数：%s", data.data1.reality_count)
            firstView.tv_xxjd.text = String.format("学习进度：%s", data.data1.study_schedule)
            val subject2 = data.data2
            // VISIBLE must be set again in the else branch because holders are reused: a card
            // hidden for an odd last page would otherwise stay hidden on another page.
            if (subject2 == null) {
                secondView.visibility = View.GONE
            } else {
                secondView.visibility = View.VISIBLE
                secondView.tv_name.text = subject2.type_name
                secondView.tv_zxs.text = String.format("总学时：%s", subject2.sum_course)
                secondView.tv_ydsj.text = String.format("已答试卷：%s", subject2.finish_exam)
                secondView.tv_ywcxs.text = String.format("已完成学时：%s", subject2.finish_course)
                secondView.tv_hgcs.text = String.format("*合格次数：%s", subject2.reality_count)
                secondView.tv_xxjd.text = String.format("学习进度：%s", subject2.study_schedule)
            }
        }

    }

    /**
     * Six subject backgrounds; onBindView picks from them with random.nextInt(6), so its bound has
     * to change if this list does.
     */
    private val bgList = arrayListOf(
            R.mipmap.bg_subject1,
            R.mipmap.bg_subject2,
            R.mipmap.bg_subject3,
            R.mipmap.bg_subject4,
            R.mipmap.bg_subject5,
            R.mipmap.bg_subject6
    )


    /**
     * Builds three parallel arrays from studyResult: index k of each series is plotted at category
     * times[k]. The two colors are applied to the two series in order, and an empty studyResult
     * gives a chart with no categories.
     */
    private fun buildChartModel(bean: LearningProBean): AAChartModel {
        val courseTimeCounts = arrayListOf<Any>()
        val examTimeCounts = arrayListOf<Any>()
        val times = arrayListOf<String>()
        bean.studyResult.forEach {
            courseTimeCounts.add(it.courseTimeCount)
            examTimeCounts.add(it.examTimeCount)
            times.add(it.time)
        }
        return AAChartModel()
                .chartType(AAChartType.Column)
                .yAxisTitle("")
                .dataLabelsEnabled(false)
                .yAxisGridLineWidth(0f)
                .legendEnabled(false)
                .gradientColorEnable(true)
                .touchEventEnabled(true)
                .categories(times.toTypedArray())
                .colorsTheme(arrayOf<Any>("#ff704f", "#8098ff"))
                .series(
                        arrayOf(
                                AASeriesElement()
                                        .name("已完成学时")
                                        .data(
                                                courseTimeCounts.toTypedArray()
                                        ),
                                AASeriesElement()
                                        .name("已答过试卷")
                                        .data(
                                                examTimeCounts.toTypedArray()
                                        )
                        )
                )
    }

    /**
     * Only pull-to-refresh is enabled; load-more is off.
     */
    override fun setListener() {
        mSmartRefreshLayout.setOnRefreshListener(this)
        mSmartRefreshLayout.setEnableLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        // Tells any Bus subscriber that a refresh took place.
        Bus.send(EventProgressBean(""))
        // The indicator is closed after the uiThread delay, whether or not the request has
        // returned by then.
        uiThread(1000) {
            mSmartRefreshLayout.finishRefresh()
        }
    }

    private fun setupLineChart(
            bean: LearningProBean
    ) {
        // Each list starts with a placeholder entry (an empty label and 0f), so real grades begin
        // at index 1 and the chart always opens with a blank first point.
        val xAxisValues = mutableListOf("")
        val dates = mutableListOf("")
        val entryValues: MutableList<Float> = mutableListOf(0f)
        if (bean.gradeDetail.isNotEmpty()) {
            for (data in bean.gradeDetail) {
                // Takes the part of test_date before the first space and keeps its second and
                // third hyphen-separated fields, so a yyyy-MM-dd HH:mm value becomes MM-dd. A date
                // with fewer than two hyphens throws.
                val date = data.test_date.split(" ")[0]
                dates.add("${date.split("-")[1]}-${date.split("-")[2]}")
                entryValues.add(data.score.toFloat())
                xAxisValues.add(data.exam_name)
            }
            MPChartHelper.setLineChart(lineChart, dates, entryValues, xAxisValues, false)
        } else {
            // With no grades the chart is not set up at all and shows this text.
            lineChart.setNoDataText("暂无数据")
        }
    }

    companion object {
        /**
         * Stores type under the "type" key that the lazy type property reads.
         */
        fun newInstance(
                type: String
        ): LearningProgressFragment {
            val fragment = LearningProgressFragment()
            fragment.arguments = bundleOf("type" to type)
            return fragment
        }
    }
}
