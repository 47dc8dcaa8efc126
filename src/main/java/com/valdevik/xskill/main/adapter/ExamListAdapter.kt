/*
 * Lists exams by name, with exam_date formatted into the updated_date string resource. The adapter
 * registers itself as its own item click listener in init, so any host gets the tap behaviour
 * without wiring it.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.ExamListBean
import com.valdevik.xskill.core.extension.getStringRes
import com.valdevik.xskill.main.activity.exam.PrepareExamAntivity

/**
 * Exam list; tapping a row opens PrepareExamAntivity with that exam's exam_id.
 */
class ExamListAdapter : BaseQuickAdapter<ExamListBean, BaseViewHolder>(R.layout.item_exam_list),
        OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: ExamListBean) {
        holder.setText(R.id.tv_exam_title, item.exam_name)
        // updated_date needs one format slot, which takes exam_date.
        holder.setText(R.id.tv_time, String.format(getStringRes(R.string.updated_date), item.exam_date))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PrepareExamAntivity.start(context, data[position].exam_id)
    }
}
