/*
 * Lists hot courses as cells with a cover image and a title, loading each cover through imageUrl.
 * The adapter registers itself as its own item click listener, so tapping a cell opens
 * VideoActivity for that course.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.imageUrl
import com.valdevik.xskill.loadImage
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.CourseBean
import com.valdevik.xskill.core.widget.RatioImageView
import com.valdevik.xskill.main.activity.VideoActivity

class HomeHotAdapter : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_hot_course), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        val imageView = helper.itemView.findViewById<RatioImageView>(R.id.img_course)
        imageView.loadImage(imageUrl(item.course_image))
        helper.setText(R.id.tv_course_title, item.course_name)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The course is read from the adapter data at the tapped position, and its parent_code and
        // course_image are passed on.
        VideoActivity.start(context,data[position].parent_code,data[position].course_image)
    }
}
