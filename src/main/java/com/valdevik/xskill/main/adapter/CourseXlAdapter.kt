/*
 * Binds only each video object's course name into a title view. It sets no click handling of its
 * own.
 */
package com.valdevik.xskill.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.ZxkVideoBean

class CourseXlAdapter : BaseQuickAdapter<ZxkVideoBean.Object, BaseViewHolder>(
    R.layout.item_course_xl, null) {

    override fun convert(holder: BaseViewHolder, item: ZxkVideoBean.Object) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.course_name
    }

}
