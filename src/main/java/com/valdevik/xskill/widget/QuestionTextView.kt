/*
 * Only String text is read as compact HTML. Each img source goes to loadPicture, which returns an
 * empty level-list drawable at once and fills it when Glide delivers the picture.
 */
package com.valdevik.xskill.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

// Shows question text given as html; its pictures are loaded with Glide and fitted to the view's width.
class QuestionTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(if (text is String) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT, { loadPicture(it) }, null) else text, type)
    }

    private fun loadPicture(source: String): Drawable {
        val picture = LevelListDrawable()
        Glide.with(this).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val room = this@QuestionTextView.width - paddingLeft - paddingRight
                // A picture wider than the free width shrinks to it and keeps its shape, so
                // 600x400 in 300 px becomes 300x200. An unmeasured view keeps the natural size.
                val width = if (room in 1 until resource.intrinsicWidth) room else resource.intrinsicWidth
                picture.addLevel(1, 1, resource)
                picture.setBounds(0, 0, width, resource.intrinsicHeight * width / resource.intrinsicWidth)
                picture.level = 1
                // Setting the current text again lays it out with the picture's new bounds. The
                // text is now Spanned rather than String, so it is not parsed again.
                text = text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                picture.level = 0
            }
        })
        return picture
    }
}
