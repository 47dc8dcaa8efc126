/*
 * Shows collected courses in a grid of title and cover image. Tapping an item opens VideoActivity
 * for that course. The tv_cancel button is registered as a child click view, so taps on it go to
 * the adapter's child click listener rather than to the item click.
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
import com.valdevik.xskill.bean.CollectionCourseBean
import com.valdevik.xskill.main.activity.VideoActivity

class KcxlAdapter : BaseQuickAdapter<CollectionCourseBean.Data, BaseViewHolder>(R.layout.item_course_grid), OnItemClickListener {
    init {
        setOnItemClickListener(this)
        addChildClickViewIds(R.id.tv_cancel)
    }

    override fun convert(helper: BaseViewHolder, item: CollectionCourseBean.Data) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.course_name
        val imageView = helper.itemView.findViewById<ImageView>(R.id.img_course)
        // The cover address comes from course_image through imageUrl.
        imageView.loadImage(imageUrl(item.course_image))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is taken from the adapter data at the clicked position.
        val courseBean = data[position]
        VideoActivity.start(context,courseBean.course_id,courseBean.course_id)
    }
}
