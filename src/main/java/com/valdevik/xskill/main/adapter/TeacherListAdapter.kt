/*
 * Lists teachers with a photo and name, and opens a teacher's detail screen when the row is
 * tapped. The adapter registers itself as the click listener so onItemClick receives every tap.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.avatarUrl
import com.valdevik.xskill.bean.TeacherBean
import com.valdevik.xskill.loadImage
import com.valdevik.xskill.main.activity.TeacherDetailActivity

class TeacherListAdapter : BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_teacher_list),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: TeacherBean) {
        // The photo address comes from avatarUrl applied to speaker_introdufirstphoto, and
        // loadImage also gets the ic_mine_avatar resource.
        holder.itemView.findViewById<ImageView>(R.id.img_course).loadImage(
            this.avatarUrl(item.speaker_introdufirstphoto),
            R.mipmap.ic_mine_avatar
        )
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.speaker_name
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The teacher is identified to the detail screen only by speaker_code from the tapped
        // position.
        TeacherDetailActivity.start(context, data[position].speaker_code)
    }
}
