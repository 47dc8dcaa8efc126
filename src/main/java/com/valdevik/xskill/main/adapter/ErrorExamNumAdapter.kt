package com.valdevik.xskill.main.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.ExamDetailBean

/**
 * Answer card: one number per question, blue once answered; after marking the wrong ones are red.
 */
class ErrorExamNumAdapter : BaseQuickAdapter<ExamDetailBean.Question, BaseViewHolder>(R.layout.item_exam_sub) {
    /** question_code to the chosen letters. */
    val answers = HashMap<String, String>()
    var wrong = listOf<String>()

    override fun convert(holder: BaseViewHolder, item: ExamDetailBean.Question) {
        holder.setText(R.id.tv_title, (getItemPosition(item) + 1).toString())
        holder.setTextColor(R.id.tv_title, ColorUtils.getColor(when {
            wrong.contains(item.question_code) -> R.color.text_red
            answers[item.question_code].isNullOrEmpty() -> R.color.text_dark
            else -> R.color.colorMain
        }))
    }
}
