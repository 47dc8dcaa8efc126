/*
 * Lists exam papers and starts exam preparation for the tapped one. Each row shows the paper's
 * name, its date in the updated_date format and its click count. The adapter is its own click
 * listener, so onItemClick handles every row tap.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.ExamPapersBean
import com.valdevik.xskill.core.extension.getStringRes
import com.valdevik.xskill.main.activity.exam.PrepareExamAntivity

class TestCenterAdapter : BaseQuickAdapter<ExamPapersBean.Data, BaseViewHolder>(R.layout.item_test_center),
        OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: ExamPapersBean.Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.exam_name
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = String.format(getStringRes(R.string.updated_date), item.exam_date)
        // clickCount is turned into text with toString, because a bare number given to setText
        // would be treated as a string resource id.
        holder.itemView.findViewById<TextView>(R.id.tv_hot_num).text = item.clickCount.toString()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only exam_id from the tapped row is handed to PrepareExamAntivity.
        PrepareExamAntivity.start(context, data[position].exam_id)
    }
}
