/*
 * Supplies one item_subject_banner row per string in its list; convert leaves each row exactly as
 * the layout inflates it.
 */
package com.valdevik.xskill.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.xskill.R

class SubjectBannerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_subject_banner) {
    override fun convert(helper: BaseViewHolder, item: String) {
    }
}
