/*
 * Shows course categories as a sectioned list of header rows and course rows. A course row whose
 * typename or typecode is null stands in for a whole group and is drawn as an expand arrow. The
 * caller stores each group's complete list through addSectionGroup. Clicking an arrow row swaps
 * that row for the stored list at index ordernum. Clicking a real course row either records the
 * choice in ClassicPickState and closes HomeClassicActivity when pickMode is on, or opens
 * ClassicListActivity.
 */
package com.valdevik.xskill.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.ClassicPickState
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.HomeClassicBean
import com.valdevik.xskill.bean.XSectionBean
import com.valdevik.xskill.main.activity.ClassicListActivity
import com.valdevik.xskill.main.activity.HomeClassicActivity

class HomeClassicAdapter :
    BaseSectionQuickAdapter<XSectionBean<HomeClassicBean.CourseTypeBean>, BaseViewHolder>(
        R.layout.item_home_classic_head,
        R.layout.item_home_classic_course
    ) {

    /**
     * Complete lists, indexed in the order addSectionGroup was called; an arrow row's ordernum
     * must be a valid index here, or the ArrayList lookup in the click handler throws.
     */
    private val sectionGroups = ArrayList<List<XSectionBean<HomeClassicBean.CourseTypeBean>>>()

    /**
     * Set by the caller; it decides whether tapping a course picks that category or opens its
     * course list.
     */
    var pickMode = false

    init {
        setOnItemClickListener { _, _, i ->
            if (getItem(i).isHeader) return@setOnItemClickListener
            val item = getItem(i).entity
            if (item.typename == null || item.typecode == null) {
                //展开箭头：替换为该组的完整数据
                remove(i)
                addData(i, sectionGroups[item.ordernum])
            } else {
                if (pickMode) {
                    //选择模式
                    ClassicPickState.setGrandTypeCode(item.grandtypecode)
                    ClassicPickState.setTypeCode(item.typecode)
                    ClassicPickState.setTypeName(item.typename)
                    ActivityUtils.finishActivity(HomeClassicActivity::class.java)
                } else {
                    ClassicListActivity.start(context, item.typecode, item.typename)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: XSectionBean<HomeClassicBean.CourseTypeBean>) {
        val subItem = item.entity
        // Same null test as the click handler, so a row that expands on tap is always the one
        // drawn as an arrow.
        if (subItem.typename == null || subItem.typecode == null) {
            holder.setText(
                R.id.tv_home_classic_course,
                SpanUtils().appendImage(R.mipmap.ic_arrow_down).create()
            )
        } else {
            holder.setText(R.id.tv_home_classic_course, subItem.typename)
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: XSectionBean<HomeClassicBean.CourseTypeBean>) {
        helper.itemView.findViewById<TextView>(R.id.tv_course_name).text = item.header
        helper.itemView.findViewById<ImageView>(R.id.iv_home_classic_head)
            .setImageResource(item.headerImg)
    }

    fun addSectionGroup(data: List<XSectionBean<HomeClassicBean.CourseTypeBean>>) {
        sectionGroups.add(data)
    }

    fun getSectionGroups(): List<List<XSectionBean<HomeClassicBean.CourseTypeBean>>> = sectionGroups
}
