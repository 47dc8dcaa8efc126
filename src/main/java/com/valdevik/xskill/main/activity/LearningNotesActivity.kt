/*
 * Pages through the user's learning notes from MineApi and shows each one as a title and publish
 * date in the exam-list row layout. A tap passes the note's title, date and body straight to
 * NotesDetailActivity.
 */
package com.valdevik.xskill.main.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.NetCallback
import com.valdevik.xskill.R
import com.valdevik.xskill.api.MineApi
import com.valdevik.xskill.bean.LearningNotesBean
import com.valdevik.xskill.core.RetrofitClient
import com.valdevik.xskill.core.base.BaseListActivity
import com.valdevik.xskill.core.exception.RequestException
import com.valdevik.xskill.core.extension.launchNet

/**
 * 学习笔记
 */
class LearningNotesActivity : BaseListActivity() {
    private val api by lazy { RetrofitClient.instance.create(MineApi::class.java) }

    /**
     * Reuses item_exam_list, putting the note's title in its title view and publicDate in its time
     * view.
     */
    override val mAdapter = object : BaseQuickAdapter<LearningNotesBean.Data, BaseViewHolder>(R.layout.item_exam_list) {
        override fun convert(holder: BaseViewHolder, item: LearningNotesBean.Data) {
            holder.setText(R.id.tv_exam_title, item.title).setText(R.id.tv_time, item.publicDate)
        }
    }

    override fun hasToolbar() = true

    override fun layoutManager() = LinearLayoutManager(this)

    override fun initViewAfterView() {
        setToolbar("学习笔记")
        setGrayBackground()
        set12ItemDecoration()
    }

    override fun setListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val note = mAdapter.data[position]
            NotesDetailActivity.start(this, note.title, note.publicDate, note.body)
        }
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.learningNotesAsync(currentPage = currentPage), object : NetCallback<List<LearningNotesBean.Data>>() {
            override fun onSuccess(result: List<LearningNotesBean.Data>) {
                // A refresh clears the old rows before adding the new ones, so the list is not
                // doubled.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result)
                loadFinished(result.isNotEmpty())
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // Runs after the base error handling, so a failed page ends loading the same way
                // an empty page does.
                loadFinished(false)
            }
        }, scope)
    }
}
