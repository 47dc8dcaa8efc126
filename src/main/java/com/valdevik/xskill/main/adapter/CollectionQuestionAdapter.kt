/*
 * Lists saved questions, each with a title from ImageLoader.buildText and its saved date. Tapping
 * a row opens QuestionDetailActivity with the exam_id and question_code. The show-answer and
 * delete views are registered, so their taps reach the child-click listener.
 */
package com.valdevik.xskill.main.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.ImageLoader
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.CollectionQuestionBean
import com.valdevik.xskill.main.activity.QuestionDetailActivity
import com.valdevik.xskill.widget.QuestionTextView

class CollectionQuestionAdapter : BaseQuickAdapter<CollectionQuestionBean.Data, BaseViewHolder>(
    R.layout.item_collection_questions, null),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
        addChildClickViewIds(R.id.rl_show_answer,R.id.rl_del)
    }

    override fun convert(holder: BaseViewHolder, item: CollectionQuestionBean.Data) {
        // The label comes from prim_question if it is non-empty, else from subprim_question, else
        // it stays as this fixed default.
        var sub_title = "听力"
        if(!TextUtils.isEmpty(item.prim_question)){
            sub_title = item.prim_question
        }else if(!TextUtils.isEmpty(item.subprim_question)){
            sub_title = item.subprim_question
        }
        // solicit_url and prim_pic may be null and are passed as empty strings, so buildText
        // always gets non-null arguments.
        holder.itemView.findViewById<QuestionTextView>(R.id.tv_title).text = ImageLoader.buildText(this,item.solicit_url ?: "",sub_title,item.prim_pic ?: "")
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = String.format("收藏日期：%s", item.collect_date)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        QuestionDetailActivity.start(context, data[position].exam_id, data[position].question_code)
    }

}
