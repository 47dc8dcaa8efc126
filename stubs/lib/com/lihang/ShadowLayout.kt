// Stand-in for lihang ShadowLayout: a FrameLayout whose (shaped) background colour can be changed.
package com.lihang

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun setLayoutBackground(color: Int) {
        val shape = background?.mutate() as? GradientDrawable
        if (shape != null) shape.setColor(color) else setBackgroundColor(color)
    }
}
