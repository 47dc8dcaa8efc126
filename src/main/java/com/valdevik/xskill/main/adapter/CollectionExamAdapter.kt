/*
 * Lists saved exams, each with its name and its saved date after a fixed prefix. Tapping a row
 * opens PrepareExamAntivity for that exam_id. Taps on the cancel view go to the child-click
 * listener, not to onItemClick.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.CollectionExamBean
import com.valdevik.xskill.main.activity.exam.PrepareExamAntivity
import com.valdevik.xskill.widget.QuestionTextView

class CollectionExamAdapter : BaseQuickAdapter<CollectionExamBean.Data, BaseViewHolder>(
    R.layout.item_collection_exam, null),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
        addChildClickViewIds(R.id.tv_cancel)
    }

    override fun convert(holder: BaseViewHolder, item: CollectionExamBean.Data) {
        holder.itemView.findViewById<QuestionTextView>(R.id.tv_exam_title).text = item.exam_name
        // collect_date goes in as it is; the adapter does no date formatting.
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = String.format("收藏日期%s", item.collect_date)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PrepareExamAntivity.start(context, data[position].exam_id)
    }

}
