/*
 * Shows a flat list of subjects, each with a title and a local drawable icon. Tapping an item
 * opens ClassicListActivity with that item's id and title.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.main.activity.ClassicListActivity

class ClassifySzjyAdapter : BaseQuickAdapter<AllSubjectBean, BaseViewHolder>(R.layout.item_classify_szjy) {
    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Uses the two-argument start, so no search mode string is passed, unlike subject
                // rows in ClassicListAdapter.
                ClassicListActivity.start(context, data[position].id, data[position].title)
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: AllSubjectBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        // icon is a drawable resource id set directly, not an image URL.
        helper.itemView.findViewById<ImageView>(R.id.img_course).setImageResource(item.icon)
    }
}
