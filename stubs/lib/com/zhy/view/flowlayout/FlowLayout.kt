// Stand-in for hongyang FlowLayout: children wrap into rows; TagFlowLayout builds clickable tags from a TagAdapter.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    private var spots = IntArray(0)

    /**
     * Rows always start at the left edge here; the library's FlowLayout also reads a tag_gravity
     * attribute to centre or right-align each row.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val limit = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingRight
        spots = IntArray(childCount * 2)
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var right = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            if (x > paddingLeft && x + w > limit) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            spots[2 * i] = x + lp.leftMargin
            spots[2 * i + 1] = y + lp.topMargin
            x += w
            right = max(right, x)
            lineHeight = max(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        setMeasuredDimension(
            resolveSize(right + paddingRight, widthMeasureSpec),
            resolveSize(y + lineHeight + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.layout(spots[2 * i], spots[2 * i + 1], spots[2 * i] + child.measuredWidth, spots[2 * i + 1] + child.measuredHeight)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
}

abstract class TagAdapter<T>(private val datas: List<T>) {
    val count get() = datas.size

    fun getItem(position: Int) = datas[position]

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View
}

class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLayout(context, attrs) {
    private var onTagClickListener: OnTagClickListener? = null

    fun <T> setAdapter(adapter: TagAdapter<T>) {
        removeAllViews()
        for (i in 0 until adapter.count) {
            val tag = adapter.getView(this, i, adapter.getItem(i))
            // The listener gets the inflated tag itself and a click changes no selection; the
            // library wraps each tag in a TagView container, toggles its checked state on click
            // and passes that container.
            tag.setOnClickListener { onTagClickListener?.onTagClick(it, i, this) }
            addView(tag)
        }
    }

    fun setOnTagClickListener(onTagClickListener: OnTagClickListener) {
        this.onTagClickListener = onTagClickListener
    }

    interface OnTagClickListener {
        fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean
    }
}
