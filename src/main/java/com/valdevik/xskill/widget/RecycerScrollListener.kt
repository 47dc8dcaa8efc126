package com.valdevik.xskill.widget

import androidx.recyclerview.widget.RecyclerView

// Reports how far the list has scrolled as a fraction of distance (0..1), e.g. to fade in a title bar.
class RecycerScrollListener(
    private val recyclerView: RecyclerView,
    private val distance: Float,
    private val listener: EventListener
) : RecyclerView.OnScrollListener() {
    interface EventListener {
        fun onOffsetChange(alpha: Float)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listener.onOffsetChange(minOf(this.recyclerView.computeVerticalScrollOffset() / distance, 1f))
    }
}
