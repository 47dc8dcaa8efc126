/*
 * Lists subjects and highlights exactly the one whose row position equals selectedPosition.
 * convert gives that row a light blue background and the main color. Every other row gets a grey
 * background and dark text.
 */
package com.valdevik.xskill.main.adapter

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lihang.ShadowLayout
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean

class KcxlSubjectAdapter : BaseQuickAdapter<AllSubjectBean, BaseViewHolder>(R.layout.item_kcxl_subjects) {

    /**
     * Starts at 0, so the first subject shows as selected before any choice is made.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: AllSubjectBean) {
        holder.setText(R.id.tv_subject_name, item.title)
        if (selectedPosition == holder.adapterPosition) {
            holder.itemView.findViewById<ShadowLayout>(R.id.shadowLayout).setLayoutBackground(ColorUtils.string2Int("#EDF2FF"))
            holder.itemView.findViewById<TextView>(R.id.tv_subject_name).setTextColor(ColorUtils.getColor(R.color.colorMain))
        } else {
            holder.itemView.findViewById<ShadowLayout>(R.id.shadowLayout).setLayoutBackground(ColorUtils.string2Int("#F4F4F4"))
            holder.itemView.findViewById<TextView>(R.id.tv_subject_name).setTextColor(ColorUtils.string2Int("#333333"))
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row so the old highlight is cleared and the new one drawn; a position with
        // no row leaves nothing highlighted.
        notifyDataSetChanged()
    }
}
