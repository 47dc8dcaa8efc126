package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.entity.SectionEntity
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.HomeClassicBean
import com.valdevik.xskill.bean.XSectionBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListActivity
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.HomeClassicAdapter

/** Every category in sections; in pick mode a tap keeps the choice in ClassicPickState and closes. */
class HomeClassicActivity : BaseListActivity() {
    private val api by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val icons = arrayListOf(R.mipmap.ic_home_1, R.mipmap.ic_home_2, R.mipmap.ic_home_3, R.mipmap.ic_home_4)
    override val mAdapter = HomeClassicAdapter()

    // Groups are kept by index in the adapter, so the sections load once.
    override var openRefresh = false
    override var openloadMore = false

    companion object {
        fun start(context: Context, pick: Boolean = false) {
            context.startActivity(Intent(context, HomeClassicActivity::class.java).putExtra("pick", pick))
        }
    }

    override fun hasToolbar() = true

    override fun initViewAfterView() {
        setToolbar("全部分类", true)
        mAdapter.pickMode = intent.getBooleanExtra("pick", false)
    }

    // Headers span the row (the adapter is attached before this manager, so it cannot set this).
    override fun layoutManager() = GridLayoutManager(activity, 3).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (mAdapter.getItemViewType(position) == SectionEntity.HEADER_TYPE) 3 else 1
        }
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.classficationAsync(), object : NetCallback<List<HomeClassicBean>>() {
            override fun onSuccess(result: List<HomeClassicBean>) {
                val rows = ArrayList<XSectionBean<HomeClassicBean.CourseTypeBean>>()
                result.forEachIndexed { i, classic ->
                    rows.add(XSectionBean(true, classic.typename, icons[i % icons.size]))
                    val items = classic.list.map { XSectionBean(it) }
                    // Two types and the arrow fill the first row; the arrow expands into the rest.
                    rows.addAll(items.take(2))
                    if (items.size > 2) rows.add(XSectionBean(HomeClassicBean.CourseTypeBean(ordernum = i)))
                    mAdapter.addSectionGroup(items.drop(2))
                }
                mAdapter.setList(rows)
                loadFinished(false)
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }
        }, scope)
    }
}
