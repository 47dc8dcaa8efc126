/*
 * Runs a keyword search narrowed by category. initData fills a horizontal tab row with the top
 * categories, headed by an entry with id "". selectType then loads the chosen tab's subjects into
 * a three-column grid of check boxes. search sends the keyword, the type extra, and either the
 * checked subject ids or the chosen tab's id, then shows the results in the bottom list.
 */
package com.valdevik.xskill.main.activity

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.ExamPaperApi
import com.valdevik.xskill.api.HomeApi
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.bean.CourseTypeBean
import com.valdevik.xskill.bean.SearchBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseActivity
import com.valdevik.xskill.core.extension.checkNotEmpty
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.SearchResultAdapter
import com.valdevik.xskill.main.adapter.SearchType1Adapter
import com.valdevik.xskill.main.adapter.SearchTypeAdapter
import kotlinx.android.synthetic.main.activity_search.*

/** Keyword search of a kind (type: courseSearch, examSearch, "" = all) within a category (code): tabs pick the top category, boxes its subjects. */
class SearchActivity : BaseActivity() {
    private val homeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    private val paperApi by lazy { RetrofitClient.getInstance().create(ExamPaperApi::class.java) }
    // Missing extras become empty strings. The code extra decides which tab starts selected and
    // which subject starts checked.
    private val type by lazy { intent.getStringExtra("type") ?: "" }
    private val code by lazy { intent.getStringExtra("code") ?: "" }
    private val type1Adapter = SearchType1Adapter()
    private val typeAdapter = SearchTypeAdapter()
    private val resultAdapter = SearchResultAdapter()

    companion object {
        fun start(context: Context, type: String, code: String) {
            context.startActivity(Intent(context, SearchActivity::class.java).putExtra("type", type).putExtra("code", code))
        }
    }

    override fun getContentView() = R.layout.activity_search

    override fun initView() {
        rv_type1.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_type1.adapter = type1Adapter
        rv_type.layoutManager = GridLayoutManager(this, 3)
        rv_type.adapter = typeAdapter
        rv_result.layoutManager = LinearLayoutManager(this)
        rv_result.adapter = resultAdapter
    }

    override fun initData() {
        launchNet(homeApi.getCourseTypeAsync(1), object : NetCallback<List<CourseTypeBean>>() {
            override fun onSuccess(result: List<CourseTypeBean>) {
                // The all entry goes first with id "", so position 0 is always that entry.
                type1Adapter.setList(listOf(AllSubjectBean("", "全部")) + result.map { AllSubjectBean(it.type_code, it.type_name) })
                // If code matches no tab, indexOfFirst gives -1 and coerceAtLeast turns it into 0,
                // the all tab; a code of "" matches that tab directly.
                selectType(type1Adapter.data.indexOfFirst { it.id == code }.coerceAtLeast(0))
            }
        }, scope)
    }

    override fun setListener() {
        type1Adapter.setOnItemClickListener { _, _, position -> selectType(position) }
        tv_search.setOnClickListener { search() }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returns true only for the search key, so other IME actions keep their default
            // handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    // The subjects of the chosen top category ("" = all); code's one starts checked.
    private fun selectType(position: Int) {
        // The selection is set before the request, so search uses this tab even while its subjects
        // are still loading.
        type1Adapter.selectedPosition = position
        launchNet(paperApi.getSunjectAsync(type1Adapter.data[position].id), object : NetCallback<List<AllSubjectBean>>() {
            override fun onSuccess(result: List<AllSubjectBean>) {
                // A subject is checked only when its id equals code, and the grid's list is
                // replaced, so checks from an earlier tab do not carry over.
                result.forEach { it.is_sel = it.id == code }
                typeAdapter.setList(result)
            }
        }, scope)
    }

    // The checked subjects, else the chosen top category.
    private fun search() {
        // An empty keyword shows a toast and stops the search.
        val keyword = et_search.text.toString().trim().checkNotEmpty("请输入搜索内容") ?: return
        val checked = typeAdapter.data.filter { it.is_sel }.map { it.id }
        // For example, checked ids s1 and s3 are sent as "s1,s3". With nothing checked, the
        // selected tab's id is sent. If the tabs have not loaded, getOrNull gives null and code is
        // sent instead.
        val codes = if (checked.isEmpty()) type1Adapter.data.getOrNull(type1Adapter.selectedPosition)?.id ?: code else checked.joinToString(",")
        launchNet(homeApi.searchAsync(keyword, type, codes), object : NetCallback<List<SearchBean>>(dialog("搜索中...")) {
            override fun onSuccess(result: List<SearchBean>) {
                resultAdapter.setList(result)
                // setList has already replaced the list, so an empty result clears the old results
                // before the toast appears.
                if (result.isEmpty()) ToastUtils.showShort("没有找到相关内容")
            }
        }, scope)
    }
}
