package com.valdevik.xskill.core.extension

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

/** Runs f on the main thread after delay ms, unless the activity is finishing by then. */
fun Activity.uiThread(delay: Long = 0, f: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ if (!isFinishing) f() }, delay)
}

/** Runs f on the main thread after delay ms, unless the fragment has left its activity by then. */
fun Fragment.uiThread(delay: Long = 0, f: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ if (activity != null && !isDetached && view != null) f() }, delay)
}

/** Gives the string back, or toasts msg and gives null when it is empty. */
fun String.checkNotEmpty(msg: String): String? {
    if (isEmpty()) {
        ToastUtils.showShort(msg)
        return null
    }
    return this
}

fun getStringRes(@StringRes id: Int): String = Utils.getApp().getString(id)
