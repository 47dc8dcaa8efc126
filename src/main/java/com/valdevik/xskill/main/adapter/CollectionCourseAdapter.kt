/*
 * Lists saved courses, each with its name and a cover image whose URL comes from ImageLoader.urlOf
 * and the course_id. Tapping a row opens VideoActivity. The cancel button is registered as a child
 * view, so its taps go to the child-click listener instead.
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
import com.valdevik.xskill.bean.CollectionCourseBean
import com.valdevik.xskill.main.activity.VideoActivity

class CollectionCourseAdapter : BaseQuickAdapter<CollectionCourseBean.Data, BaseViewHolder>(
    R.layout.item_collect_course, null),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
        addChildClickViewIds(R.id.tv_cancel)
    }

    override fun convert(holder: BaseViewHolder, item: CollectionCourseBean.Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.course_name
        ImageLoader.display(holder.itemView.findViewById<ImageView>(R.id.img_course), ImageLoader.urlOf(this,item.course_id))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = data[position]
        // The first argument is the first five characters of course_id, so an id shorter than five
        // characters throws here.
        VideoActivity.start(context, data.course_id.substring(0, 5), data.course_id, data.course_id)
    }
}
