// Stand-in for zhpan BannerViewPager: an auto-playing ViewPager2 banner with a dot indicator and lifecycle pausing.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal val data = mutableListOf<T>()

    abstract fun getLayoutId(viewType: Int): Int

    protected abstract fun onBind(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder<T>(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) =
        onBind(holder, data[position], position, data.size)

    /**
     * Reports just the list size, so after the last page the loop jumps back to page 0 without
     * animation; the library's adapter reports a very large count when looping with two or more
     * items, so its banner keeps scrolling forward.
     */
    override fun getItemCount() = data.size
}

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = 0x88FFFFFF.toInt()
    private var checkedColor = 0xFFFFFFFF.toInt()
    private val interval = 3000L
    /**
     * The auto-turn keeps running while the banner is touched; the library's BannerViewPager stops
     * its loop on touch-down and restarts it when the finger lifts.
     */
    private val turn = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                val next = (pager.currentItem + 1) % count
                pager.setCurrentItem(next, next != 0)
            }
            postDelayed(this, interval)
        }
    }

    init {
        addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = invalidate()
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: BaseBannerAdapter<*>): BannerViewPager<T> {
        this.adapter = adapter as BaseBannerAdapter<T>
        return this
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> startLoop()
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> stopLoop()
                else -> Unit
            }
        })
        return this
    }

    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int): BannerViewPager<T> {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
        invalidate()
        return this
    }

    fun create() {
        pager.adapter = adapter
        startLoop()
    }

    fun refreshData(list: List<T>) {
        val adapter = adapter ?: return
        adapter.data.clear()
        adapter.data.addAll(list)
        adapter.notifyDataSetChanged()
        pager.setCurrentItem(0, false)
        startLoop()
        invalidate()
    }

    fun startLoop() {
        stopLoop()
        postDelayed(turn, interval)
    }

    fun stopLoop() = removeCallbacks(turn)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoop()
    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val count = adapter?.itemCount ?: 0
        if (count < 2) return
        val density = resources.displayMetrics.density
        val radius = 3 * density
        val gap = 8 * density
        var x = (width - (count - 1) * (2 * radius + gap)) / 2
        val y = height - 10 * density
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) checkedColor else normalColor
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + gap
        }
    }
}
