/*
 * Builds the 48dp title row in code, coloured from the theme's colorPrimary, and a small loading
 * dialog. wrap stacks the row above a content view, and set fills in the title and the back
 * action. rightImg is left for the owner to configure through BaseActivity.toolbarRightImg.
 */
package com.valdevik.xskill.core.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

/** The title row that BaseActivity and BaseFragment put above their content when hasToolbar(). */
internal class ToolbarRow(context: Context) : FrameLayout(context) {
    private val size = SizeUtils.dp2px(48f)
    private val backImg = ImageView(context)
    private val titleView = TextView(context)
    val rightImg = ImageView(context)

    init {
        // Falls back to dark grey when the theme has no colorPrimary. The array is recycled right
        // after it is read.
        val attrs = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        setBackgroundColor(attrs.getColor(0, Color.DKGRAY))
        attrs.recycle()
        backImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        backImg.setColorFilter(Color.WHITE)
        backImg.scaleType = ImageView.ScaleType.CENTER
        rightImg.scaleType = ImageView.ScaleType.CENTER
        titleView.setTextColor(Color.WHITE)
        titleView.textSize = 18f
        titleView.maxLines = 1
        // The back and right icons are square 48dp touch targets pinned to each side, and the
        // title is centred in the whole row.
        addView(backImg, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightImg, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    /** A vertical column of this row and the content below it. */
    fun wrap(content: View): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // The row takes a fixed 48dp, while the content gets height 0 with weight 1 so it fills
        // the space left below.
        addView(this@ToolbarRow, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size))
        addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun set(title: String?, back: Boolean, onBack: () -> Unit) {
        titleView.text = title
        // Hiding the back arrow does not move the title, since the title centres on the whole row.
        backImg.visibility = if (back) View.VISIBLE else View.GONE
        // Each call replaces the listener, so only the latest onBack runs.
        backImg.setOnClickListener { onBack() }
    }
}

/** A loading dialog with text, not shown until show() is called. */
internal fun loadingDialog(context: Context, text: String): Dialog = Dialog(context).apply {
    // This must come before setContentView, because Android throws when a window feature is
    // requested after content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    val padding = SizeUtils.dp2px(20f)
    setContentView(LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(context))
        addView(TextView(context).apply {
            this.text = text
            // Padding on the left only, which separates the text from the spinner.
            setPadding(padding, 0, 0, 0)
        })
    })
}
