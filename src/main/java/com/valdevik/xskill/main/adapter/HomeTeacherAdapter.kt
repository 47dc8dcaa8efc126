/*
 * Lists teachers with a photo, name and position title, loading each photo through photoUrl. The
 * adapter is its own item click listener, and a tap opens TeacherDetailActivity for the tapped
 * teacher.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.loadPhoto
import com.valdevik.xskill.photoUrl
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.TeacherBean
import com.valdevik.xskill.main.activity.TeacherDetailActivity

class HomeTeacherAdapter : BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.sub_item_home_teacher), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }


    override fun convert(helper: BaseViewHolder, item: TeacherBean) {
        val imageView = helper.itemView.findViewById<ImageView>(R.id.img_home_teacher)
        // The speaker_introdufirstphoto field is the path handed to photoUrl.
        imageView.loadPhoto(photoUrl(item.speaker_introdufirstphoto))
        helper.setText(R.id.tv_teacher_name, item.speaker_name)
        helper.setText(R.id.tv_teacher_des, item.position_title)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only speaker_code goes to the detail screen, read from the data at the tapped position.
        TeacherDetailActivity.start(context,data[position].speaker_code)
    }
}
