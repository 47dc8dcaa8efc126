/*
 * Extension helpers that resolve server paths to full urls, load urls into ImageViews with Glide
 * and add divider lines to RecyclerViews. The aliases and the ImageLoader object call into these
 * helpers.
 */
package com.valdevik.xskill

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.valdevik.xskill.core.RetrofitClient

// A relative path or a code from the server is resolved against the base url that the app's requests use.
fun Any.imageUrl(path: String?): String =
    if (path.isNullOrEmpty() || path.startsWith("http")) path ?: "" else RetrofitClient.baseUrl + path.removePrefix("/")

/**
 * imageUrl never uses its receiver; the extension form only makes the helper callable from inside
 * any class.
 */
fun Any.avatarUrl(path: String?) = imageUrl(path)

fun Any.photoUrl(path: String?) = imageUrl(path)

fun Any.cover(path: String?) = imageUrl(path)

/**
 * The same resource is shown while loading and on failure, and the default 0 passes no resource
 * id.
 */
fun ImageView.loadImage(url: String, placeholder: Int = 0) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

fun ImageView.loadPhoto(url: String) {
    Glide.with(this).load(url).circleCrop().placeholder(R.mipmap.ic_mine_avatar).into(this)
}

fun ImageView.loadRoundImage2(url: String) {
    // Cropping comes first and rounding second, so the 6dp corners fall on the cropped bitmap.
    Glide.with(this).load(url).transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(6f))).into(this)
}

fun RecyclerView.addDivider(context: Context, heightDp: Float) {
    val line = GradientDrawable().apply {
        setColor(0xFFEEEEEE.toInt())
        // DividerItemDecoration takes the drawable's intrinsic height as the gap between rows, so
        // a heightDp of 1f gives a 1dp line.
        setSize(0, SizeUtils.dp2px(heightDp))
    }
    // Each call adds another decoration, so calling it twice on one list doubles every gap.
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(line) })
}

fun RecyclerView.setItemDecoration(context: Context, heightDp: Float) = addDivider(context, heightDp)

object ImageLoader {
    fun url(owner: Any, path: String?) = owner.imageUrl(path)

    fun urlOf(owner: Any, code: String?) = owner.imageUrl(code)

    fun load(view: ImageView, url: String) = view.loadImage(url)

    fun display(view: ImageView, url: String) = view.loadImage(url)

    // Question text for QuestionTextView (html): the title, then the question's picture and audio link if any.
    fun buildText(owner: Any, solicitUrl: String, title: String, primPic: String): String {
        // For example, title "Q1" with primPic "a.png" and an empty solicitUrl gives Q1<br><img
        // src="…a.png">. The picture comes before the link, and empty parts are left out.
        var html = title
        if (primPic.isNotEmpty()) html += "<br><img src=\"${owner.imageUrl(primPic)}\">"
        // The resolved url serves as both the href and the visible link text.
        if (solicitUrl.isNotEmpty()) html += "<br><a href=\"${owner.imageUrl(solicitUrl)}\">${owner.imageUrl(solicitUrl)}</a>"
        return html
    }

    fun setupDecoration(recyclerView: RecyclerView, context: Context, heightDp: Float) = recyclerView.addDivider(context, heightDp)
}
