// Stand-in for StatusBarUtil (raisebook core utils): pushes a view's content below the status bar.
package com.xzwzz.raisebook.core.utils

import android.content.Context
import android.view.View

object StatusBarUtil {
    @JvmStatic
    fun setPaddingSmart(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        val lp = view.layoutParams
        if (lp != null && lp.height > 0) lp.height += height
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
