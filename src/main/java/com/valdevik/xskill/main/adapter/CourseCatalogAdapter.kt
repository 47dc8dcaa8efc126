/*
 * Shows a course's video list and marks the row at playingPosition as the one playing. It uses a
 * yellow play icon, a darker background and darker text for that row. The owner moves the mark by
 * calling setPlayingPosition, which redraws every row.
 */
package com.valdevik.xskill.main.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.CourseCatalogBean

class CourseCatalogAdapter : BaseQuickAdapter<CourseCatalogBean.Data, BaseViewHolder>(
    R.layout.item_course_catalog, null) {

    /**
     * Starts at 0, so the first video is marked before any call to setPlayingPosition.
     */
    private var playingPosition = 0

    override fun convert(holder: BaseViewHolder, item: CourseCatalogBean.Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.video_name

        // Each branch sets all three styles, because a recycled holder keeps the previous row's
        // look. With playingPosition 3, row 3 gets the yellow icon and #333333 text, and every
        // other row gets the gray icon and #666666 text.
        if (holder.adapterPosition == playingPosition) {
            holder.itemView.findViewById<ImageView>(R.id.img_play_position).setImageResource(R.mipmap.video_play_yellow)
            holder.itemView.findViewById<LinearLayout>(R.id.layout).setBackgroundResource(R.drawable.corners_5_deep_gray)
            holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.string2Int("#333333"))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.img_play_position).setImageResource(R.mipmap.ic_play_gray)
            holder.itemView.findViewById<LinearLayout>(R.id.layout).setBackgroundResource(R.drawable.corners_5_gray)
            holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.string2Int("#666666"))
        }
    }

    fun setPlayingPosition(position: Int) {
        playingPosition = position
        // Rebinding every row clears the old mark and draws the new one, since only the row
        // positions are known here.
        notifyDataSetChanged()
    }
}
