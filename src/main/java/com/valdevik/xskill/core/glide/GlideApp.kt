/*
 * Wraps Glide.with(context) in one static call that Java code can also use.
 */
package com.valdevik.xskill.core.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
