/*
 * Lists courses in progress by video name and cover image. The adapter handles its own item clicks
 * and opens VideoActivity through startWithVideo for the tapped row.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.imageUrl
import com.valdevik.xskill.loadImage
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.main.activity.VideoActivity

class LearningCourseAdapter : BaseQuickAdapter<CourseListBean.Data, BaseViewHolder>(R.layout.item_learning_course), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: CourseListBean.Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.video_name
        val imageView = holder.itemView.findViewById<ImageView>(R.id.img_course)
        // The cover address is built from video_code through imageUrl.
        imageView.loadImage(imageUrl(item.video_code))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val courseBean = data[position]
        // Passes parent_code first, then video_code for both of the remaining arguments.
        VideoActivity.startWithVideo(context,courseBean.parent_code,courseBean.video_code,courseBean.video_code)
    }
}
