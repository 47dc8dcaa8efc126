/*
 * Lists courses, each showing its name, its speaker after a fixed prefix, its update time and a
 * cover image. The image URL comes from ImageLoader.urlOf and video_code. Tapping a row opens
 * VideoActivity using the two-argument form, which takes the course id and the course image.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.ImageLoader
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.CourseListBean
import com.valdevik.xskill.core.extension.getStringRes
import com.valdevik.xskill.main.activity.VideoActivity

class CourseListAdapter : BaseQuickAdapter<CourseListBean.Data, BaseViewHolder>(
    R.layout.item_course_list, null),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: CourseListBean.Data) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.course_name
        helper.itemView.findViewById<TextView>(R.id.tv_length).text = String.format("主讲专家：%s", item.course_speakname)
        // The updated_date string resource is used as a format pattern and must hold a placeholder
        // for video_time.
        helper.itemView.findViewById<TextView>(R.id.tv_type).text = String.format(getStringRes(R.string.updated_date), item.video_time)

        // The cover is keyed by video_code here, not by course_id.
        ImageLoader.display(helper.itemView.findViewById<ImageView>(R.id.img_course), ImageLoader.urlOf(this,item.video_code))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = this.data[position]
        VideoActivity.start(context, data.course_id, data.course_image)
    }

    // No-op
    fun setPlayingPosition(position: Int) {}
}
