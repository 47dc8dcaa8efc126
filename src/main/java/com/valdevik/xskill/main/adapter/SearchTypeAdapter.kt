/*
 * Lists subjects as check boxes for picking search categories. Each box writes its state back into
 * the item's is_sel, so the data list holds the current choices.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.AllSubjectBean

class SearchTypeAdapter : BaseQuickAdapter<AllSubjectBean, BaseViewHolder>(R.layout.item_search_classify),
        OnItemClickListener {

    override fun convert(holder: BaseViewHolder, item: AllSubjectBean) {
        holder.itemView.findViewById<CheckBox>(R.id.cb).text = item.title
        // The box is set from is_sel on every bind, which keeps recycled rows in step with the
        // data.
        holder.itemView.findViewById<CheckBox>(R.id.cb).isChecked = item.is_sel
        holder.itemView.findViewById<CheckBox>(R.id.cb).setOnClickListener {
            // Copies the box's new checked state into the item at the holder's current position,
            // so later binds and readers of data see it.
            data[holder.adapterPosition].is_sel = (it as CheckBox).isChecked
        }
    }

    init {
        setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
}
