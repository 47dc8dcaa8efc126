/*
 * Draws the right-hand sectioned list of headers and subject entries. An entry with an empty title
 * or id is a placeholder drawn as a down arrow. Tapping a placeholder removes it and inserts, at
 * the same position, the stored group that groupedData holds at the entry's ordernum. Groups must
 * therefore be added through addGroup in the order that the ordernum values refer to.
 */
package com.valdevik.xskill.main.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean
import com.valdevik.xskill.bean.XSectionBean
import com.valdevik.xskill.main.activity.ClassicListActivity

class ClassifyZyjnRightAdapter : BaseSectionQuickAdapter<XSectionBean<AllSubjectBean>, BaseViewHolder>(
    R.layout.item_classify_zyjn_head, R.layout.item_classify_zyjn_content) {

    /**
     * Indexed by ordernum; the order of addGroup calls fixes each group's index.
     */
    private val groupedData: MutableList<List<XSectionBean<AllSubjectBean>>> = arrayListOf()

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Header rows ignore taps.
                if (getItem(position).isHeader) {
                    return
                }

                val data = getItem(position).entity
                if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.id)) {
                    ClassicListActivity.start(context, data.id, data.title)
                }else {
                    // Placeholder item: replace it with the full group it stands for
                    remove(position)
                    // For example, a placeholder at position 5 with ordernum 2 is removed, and
                    // group 2's items then start at position 5.
                    addData(position, groupedData[data.ordernum])
                }
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: XSectionBean<AllSubjectBean>) {
        val data = item.entity
        // Same test as the click handler, so exactly the rows drawn as arrows are the ones that
        // expand.
        if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.id)) {
            helper.setText(R.id.tv_home_classic_course, data.title)
        }else {
            // The arrow image is set as a span in place of text.
            val arrowDown = SpanUtils()
                .appendImage(R.mipmap.ic_arrow_down)
                .create()
            helper.setText(R.id.tv_home_classic_course, arrowDown)
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: XSectionBean<AllSubjectBean>) {
        helper.itemView.findViewById<TextView>(R.id.tv_course_name).text = item.header
    }

    fun addGroup(data: List<XSectionBean<AllSubjectBean>>) {
        groupedData.add(data)
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect which group a
     * placeholder expands into.
     */
    fun getGroups(): MutableList<List<XSectionBean<AllSubjectBean>>> = groupedData
}
