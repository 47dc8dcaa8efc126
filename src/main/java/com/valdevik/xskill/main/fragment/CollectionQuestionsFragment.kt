/*
 * Shows a paged list of collected questions and removes one when its rl_show_answer view is
 * clicked. loadData requests currentPage from MineApi, clears the rows first on refresh and
 * appends the result otherwise, then calls loadFinished. Cancelling sends the row's question_code
 * through the same MineApi instance. On success it shows a toast, removes the row at the clicked
 * position and redraws the list.
 */
package com.valdevik.xskill.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.MineApi
import com.valdevik.xskill.bean.CollectionQuestionBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListFragment
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet
import com.valdevik.xskill.main.adapter.CollectionQuestionAdapter

/**
 * 收藏的试题
 */
class CollectionQuestionsFragment : BaseListFragment() {


    /**
     * Lazy, so one MineApi service serves both the page loads and the cancel requests.
     */
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    override val mAdapter = CollectionQuestionAdapter()


    override var openLoading = false

    override fun initViewAfterView() {
        super.initViewAfterView()
        setGrayBackground()

        set12ItemDecoration()
    }

    override fun setListener() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // A click on this view cancels the collection rather than revealing anything,
                // passing the row's question_code.
                R.id.rl_show_answer -> {
                    cancelCollection(position, mAdapter.data[position].question_code)
                }
            }
        }
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.collectQuestions(currentPage = currentPage), object : NetCallback<List<CollectionQuestionBean.Data>>() {
            override fun onSuccess(result: List<CollectionQuestionBean.Data>) {
                // Refresh clears first, so a reload of page one shows only the new rows. Without
                // it, the rows would be appended.
                if (refresh) {
                    mAdapter.data.clear()
                }
                mAdapter.addData(result)
                loadFinished(true)
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // loadFinished gets false here, so a failed page still ends the load.
                loadFinished(false)
            }
        }, scope)
    }

    /**
     * 取消收藏
     */
    private fun cancelCollection(position: Int, questionCode: String) {
        launchNet(api.cancelCollectQuestion(questionCode = questionCode), object : NetCallback<String>(dialog = dialog("取消中")) {
            override fun onSuccess(result: String) {
                // The toast comes before the removal, and both run only after the request
                // succeeds.
                ToastUtils.showShort("取消成功")
                mAdapter.data.removeAt(position)
                mAdapter.notifyDataSetChanged()
            }
        }, scope)
    }

    override fun layoutManager(): LinearLayoutManager = LinearLayoutManager(context)

}
