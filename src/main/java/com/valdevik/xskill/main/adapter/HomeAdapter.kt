/*
 * Binds each home section row: its title, line icon, title background and more link, then a nested
 * two-column grid of courses or teachers.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.HomeBean
import com.valdevik.xskill.main.activity.ClassicListActivity

/**
 * Home rows: 1 the hot courses (hot), 2 the teachers (teacher, in a HomeTeacherAdapter grid), 4 a featured section with its icon and background, 5 a plain
 * section (course). Every other row shows its courses in a two-column HomeHotAdapter grid.
 */
class HomeAdapter : BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder>() {
    init {
        addItemType(1, R.layout.item_home_section)
        addItemType(2, R.layout.item_home_section)
        addItemType(4, R.layout.item_home_section)
        addItemType(5, R.layout.item_home_section)
    }

    override fun convert(holder: BaseViewHolder, item: HomeBean) {
        val section = item.course
        // A row without course is titled 名师风采 if it has teacher, else 热门课程. Only course rows show
        // the more link and get their own line icon and background; setBackgroundResource with a
        // null bt_bg gets 0, which clears the background.
        holder.setText(R.id.tv_section_title, section?.typeName ?: if (item.teacher != null) "名师风采" else "热门课程")
            .setImageResource(R.id.iv_line, section?.line ?: R.mipmap.ic_home_1)
            .setBackgroundResource(R.id.ll_title, section?.bt_bg ?: 0)
            .setGone(R.id.tv_more, section == null)
        // Set on every bind because holders are reused. For a row without course the click does
        // nothing, and the link is hidden.
        holder.getView<View>(R.id.tv_more).setOnClickListener {
            section?.let { ClassicListActivity.start(context, it.typeCode, it.typeName) }
        }
        val rv = holder.getView<RecyclerView>(R.id.rv_course)
        // The inner adapter is created once per holder, on its first bind, and its kind follows
        // that row: teacher rows get HomeTeacherAdapter, all others HomeHotAdapter.
        if (rv.adapter == null) {
            rv.layoutManager = GridLayoutManager(context, 2)
            rv.adapter = if (item.teacher != null) HomeTeacherAdapter() else HomeHotAdapter()
        }
        // Teacher rows fill the teacher grid. Other rows use hot when it is not null, else the
        // section's getCourse.
        item.teacher?.let { (rv.adapter as HomeTeacherAdapter).setList(it.list) }
            ?: (rv.adapter as HomeHotAdapter).setList(item.hot ?: section?.getCourse)
    }
}
