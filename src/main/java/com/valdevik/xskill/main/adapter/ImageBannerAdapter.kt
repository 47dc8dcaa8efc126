/*
 * Binds banner pages whose data is either a ready image address or a ConfigBean.Banner. Each image
 * is loaded with Glide, and a click listener built from the same data is attached. For a banner,
 * the address is a fixed base followed by banner_url. Clicks act only on ConfigBean.Banner items
 * and branch on is_skip to one of four screens.
 */
package com.valdevik.xskill.main.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.valdevik.xskill.AppContext
import com.valdevik.xskill.R
import com.valdevik.xskill.bean.ConfigBean
import com.valdevik.xskill.core.glide.GlideApp
import com.valdevik.xskill.main.activity.ClassicListActivity
import com.valdevik.xskill.main.activity.PartysHistoryActivity
import com.valdevik.xskill.main.activity.ThemeActivity
import com.valdevik.xskill.main.activity.WebUrlActivity

class ImageBannerAdapter : BaseBannerAdapter<Any>() {
    override fun onBind(holder: BaseViewHolder<Any>, data: Any, position: Int, pageSize: Int) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.banner_image)
        val url = if (data is String) {
            data
        } else if (data is ConfigBean.Banner) {
            "http://app.example/mobile/${data.banner_url}"
        } else {
            ""
        }
        LogUtils.e("轮播图：$url")
        // Loads with the application context rather than the view's, and DiskCacheStrategy.DATA
        // keeps the downloaded source data in the disk cache.
        GlideApp.with(AppContext.context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView)
        // A new listener is attached on every bind, so a recycled page view always acts on the
        // data it shows now.
        imageView.setOnClickListener(BannerClickListener(data))
    }

    override fun getLayoutId(viewType: Int) = R.layout.banner_img


    private class BannerClickListener(private val data: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            if (data is ConfigBean.Banner) {
                // Values "1" to "4" each open one screen, and any other value does nothing; "1"
                // passes type, title and content address, "4" passes line_url.
                when (data.is_skip) {
                    "1" -> {
                        ThemeActivity.start(AppContext.context, data.type, data.banner_title, data.banner_content_url)
                    }
                    "2" -> {
                        //跳转到全部分类
                        ClassicListActivity.start(v.context, "", "全部")
                    }
                    "3" -> {
                        PartysHistoryActivity.start(AppContext.context)
                    }
                    "4" -> {
                        //跳转到网页
                        WebUrlActivity.start(AppContext.context, data.line_url)
                    }
                }
            }
        }
    }

}
