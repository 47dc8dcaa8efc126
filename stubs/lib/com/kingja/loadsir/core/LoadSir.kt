// Stand-in for LoadSir core: wraps a registered activity/view in a LoadLayout that swaps callback pages over it.
package com.kingja.loadsir.core

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadSir private constructor(
    private val callbacks: List<Callback>,
    private val defaultCallback: Class<out Callback>?
) {
    fun register(target: Any, onReloadListener: Callback.OnReloadListener?): LoadService<*> {
        val content = if (target is Activity) {
            target.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        } else {
            target as View
        }
        val parent = content.parent as ViewGroup?
        val index = parent?.indexOfChild(content) ?: 0
        val params = content.layoutParams
        parent?.removeView(content)
        val layout = LoadLayout(content.context, content, callbacks, onReloadListener)
        parent?.addView(layout, index, params)
        if (defaultCallback != null) layout.showCallback(defaultCallback)
        return LoadService<Any>(layout)
    }

    class Builder {
        private val callbacks = mutableListOf<Callback>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback) = apply { callbacks.add(callback) }

        fun setDefaultCallback(defaultCallback: Class<out Callback>) = apply { this.defaultCallback = defaultCallback }

        fun build() = LoadSir(callbacks.toList(), defaultCallback)

        fun commit() {
            defaultSir = build()
        }
    }

    companion object {
        private var defaultSir: LoadSir? = null

        @JvmStatic
        fun getDefault(): LoadSir = defaultSir ?: LoadSir(emptyList(), null).also { defaultSir = it }

        @JvmStatic
        fun beginBuilder() = Builder()
    }
}

class LoadService<T> internal constructor(val loadLayout: LoadLayout) {
    val currentCallback get() = loadLayout.currentCallback

    fun showCallback(callback: Class<out Callback>) = loadLayout.showCallback(callback)

    fun showSuccess() = loadLayout.showCallback(SuccessCallback::class.java)
}

class LoadLayout internal constructor(
    context: Context,
    private val content: View,
    private val callbacks: List<Callback>,
    private val onReloadListener: Callback.OnReloadListener?
) : FrameLayout(context) {
    private val pages = HashMap<Class<out Callback>, View>()
    var currentCallback: Class<out Callback> = SuccessCallback::class.java
        private set

    init {
        addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun showCallback(callback: Class<out Callback>) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post { showCallback(callback) }
            return
        }
        pages[currentCallback]?.let { removeView(it) }
        currentCallback = callback
        if (callback == SuccessCallback::class.java) {
            content.visibility = View.VISIBLE
            return
        }
        val page = pages.getOrPut(callback) {
            // Every layout registered from this LoadSir shares these Callback objects; the library
            // gives each LoadLayout its own copy of every callback.
            val owner = callbacks.firstOrNull { it.javaClass == callback }
                ?: throw IllegalArgumentException("${callback.simpleName} was not added to LoadSir")
            owner.inflate(this).apply {
                setOnClickListener { if (!owner.reloadEvent(context, it)) onReloadListener?.onReload(it) }
            }
        }
        content.visibility = View.GONE
        addView(page)
    }
}
