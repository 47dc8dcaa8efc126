package com.valdevik.xskill.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valdevik.xskill.core.R

/**
 * Lays a loading, empty or error page over the views it covers; success takes the page away.
 * Tapping a page calls the listener set for its status.
 */
class ViewStatusManager(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ViewStatus { loading, empty, error, success }

    private val pages = HashMap<ViewStatus, View>()
    private val listeners = HashMap<ViewStatus, () -> Unit>()

    fun setListenerForStatusView(status: ViewStatus, listener: () -> Unit) {
        listeners[status] = listener
    }

    fun setStatus(status: ViewStatus) {
        pages.values.forEach { it.visibility = View.GONE }
        if (status == ViewStatus.success) return
        pages.getOrPut(status) {
            val layout = when (status) {
                ViewStatus.loading -> R.layout.layout_loadsir_loading
                ViewStatus.empty -> R.layout.layout_loadsir_empty
                else -> R.layout.layout_loadsir_error
            }
            LayoutInflater.from(context).inflate(layout, this, false).also {
                it.setOnClickListener { listeners[status]?.invoke() }
                addView(it)
            }
        }.visibility = View.VISIBLE
    }
}
