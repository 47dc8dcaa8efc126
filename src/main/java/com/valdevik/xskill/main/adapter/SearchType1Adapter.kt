/*
 * Renders subjects as a row of tabs where one position at a time is highlighted. Setting
 * selectedPosition redraws the whole list so the old and new tabs swap styles.
 */
package com.valdevik.xskill.main.adapter

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean

class SearchType1Adapter : BaseQuickAdapter<AllSubjectBean, BaseViewHolder>(R.layout.item_search_type1) {
    override fun convert(holder: BaseViewHolder, item: AllSubjectBean) {
        holder.itemView.findViewById<TextView>(R.id.cb).text = item.title
        // Highlighting is by position, not by item, so replacing the data keeps the same index
        // selected.
        val selected = selectedPosition == holder.adapterPosition
        updateTabStyle(selected, holder.itemView.findViewById(R.id.cb))
    }

    /**
     * Starts at 0, so the first tab is highlighted until a caller sets another index. The setter
     * rebinds every row through notifyDataSetChanged.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun updateTabStyle(selected: Boolean, tv: TextView) {
        // Selected tabs get the red background with white text; the rest get a white background
        // with dark grey text.
        if (selected) {
            tv.setBackgroundResource(R.drawable.corners_4_red_search)
            tv.setTextColor(ColorUtils.getColor(R.color.white))
        } else {
            tv.setBackgroundResource(R.drawable.corners_4_white)
            tv.setTextColor(ColorUtils.string2Int("#333333"))
        }
    }
}
