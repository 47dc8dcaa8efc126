// Stand-in for LoadSir's callbacks: a state page given by a layout id; SuccessCallback is the registered content.
package com.kingja.loadsir.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class Callback {
    protected abstract fun onCreateView(): Int

    protected open fun onReloadEvent(context: Context?, view: View?): Boolean = false

    internal fun inflate(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(onCreateView(), parent, false)

    internal fun reloadEvent(context: Context, view: View) = onReloadEvent(context, view)

    interface OnReloadListener {
        fun onReload(v: View?)
    }
}

class SuccessCallback : Callback() {
    override fun onCreateView() = 0
}
