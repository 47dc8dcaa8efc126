package com.valdevik.xskill.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean

/**
 * The drawer's subjects, two to a row; the host listens to the taps.
 */
class SubjectAdapter : BaseQuickAdapter<AllSubjectBean, BaseViewHolder>(R.layout.item_subject) {

    override fun convert(holder: BaseViewHolder, item: AllSubjectBean) {
        holder.setText(R.id.tv_subject_name, item.title)
    }
}
