/*
 * Draws the left-hand category list and highlights one selected row. The hosting screen calls
 * setSelectedPosition when a row is picked, and every row is then redrawn with the new highlight.
 */
package com.valdevik.xskill.main.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean

class ClassifyZyjnLeftAdapter : BaseQuickAdapter<AllSubjectBean, BaseViewHolder>(R.layout.item_classify_zyjn_left) {
    /**
     * The first row is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: AllSubjectBean) {
        // Both branches set a background because recycled row views keep whatever background they
        // had before.
        if (selectedPosition == helper.adapterPosition) {
            helper.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundResource(R.drawable.corners_right_6_gray)
        }else {
            helper.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.title
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh is used so that both the previously selected row and the newly selected
        // row are rebound.
        notifyDataSetChanged()
    }
}
