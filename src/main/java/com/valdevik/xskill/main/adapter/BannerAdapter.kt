package com.valdevik.xskill.main.adapter

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** Youth banner pages from image urls or drawable ids, corners rounded by radius dp. Keeps the list given, so adding to it and notifying shows new pages. */
class BannerAdapter(data: List<Any>, private val radius: Int) : BannerImageAdapter<Any>(data) {
    override fun onBindView(holder: BannerImageHolder, data: Any, position: Int, size: Int) {
        Glide.with(holder.imageView).load(data)
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radius.toFloat())))
            .into(holder.imageView)
    }
}
