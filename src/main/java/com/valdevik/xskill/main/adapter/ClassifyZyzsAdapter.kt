/*
 * Shows subject categories as sections: each header has a name and an icon, and each content row
 * is either a subject title or a down-arrow placeholder. Tapping a placeholder swaps it in place
 * for a group of rows stored through addGroup, so the groups must be added before any tap. Tapping
 * a subject opens ClassicListActivity with that subject's id and title.
 */
package com.valdevik.xskill.main.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.bean.XSectionBean
import com.valdevik.xskill.main.activity.ClassicListActivity

class ClassifyZyzsAdapter : BaseSectionQuickAdapter<XSectionBean<AllSubjectBean>, BaseViewHolder>(R.layout.item_classify_zyzs_head,
    R.layout.item_classify_zyzs_content, null
) {

    init {
        // The lambda reads sectionGroups only when a row is tapped, after construction has
        // finished, so declaring the field after this block still works.
        setOnItemClickListener { _, _, position ->
            if (getItem(position).isHeader) return@setOnItemClickListener
            val data = getItem(position).entity
            // A row missing either its title or its id counts as a placeholder. Its ordernum picks
            // the stored group: with ordernum 2 at position 5, the row is removed and group 2's
            // rows are inserted starting at position 5. An ordernum with no stored group throws.
            if (TextUtils.isEmpty(data.title) || TextUtils.isEmpty(data.id)) {
                // Expand placeholder: replace it with the stored group at ordernum
                remove(position)
                addData(position, sectionGroups[data.ordernum])
            } else {
                ClassicListActivity.start(context, data.id, data.title)
            }
        }
    }

    /**
     * Index i holds the rows that a placeholder with ordernum i expands into.
     */
    private val sectionGroups = mutableListOf<List<XSectionBean<AllSubjectBean>>>()

    override fun convert(holder: BaseViewHolder, item: XSectionBean<AllSubjectBean>) {
        val data = item.entity
        // This uses the same placeholder test as the click handler, so a row drawn as an arrow
        // always expands when tapped.
        if (TextUtils.isEmpty(data.title) || TextUtils.isEmpty(data.id)) {
            holder.setText(R.id.tv_home_classic_course, SpanUtils().appendImage(R.mipmap.ic_arrow_down).create())
        } else {
            holder.setText(R.id.tv_home_classic_course, data.title)
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: XSectionBean<AllSubjectBean>) {

        helper.itemView.findViewById<TextView>(R.id.tv_course_name).text = item.header
        helper.itemView.findViewById<ImageView>(R.id.iv_home_classic_head).setImageResource(item.headerImg)
    }

    fun addGroup(data: List<XSectionBean<AllSubjectBean>>) {
        sectionGroups.add(data)
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller affect later expansions.
     */
    fun getSectionGroups(): MutableList<List<XSectionBean<AllSubjectBean>>> {
        return sectionGroups
    }

}
