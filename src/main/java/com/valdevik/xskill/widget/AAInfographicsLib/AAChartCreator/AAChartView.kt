/*
 * Draws an AAChartModel as a grouped column chart on the view's canvas. aa_drawChartWithChartModel
 * stores the model and asks for a redraw. onDraw then lays out, from the top, the y-axis title, a
 * legend row, five grid lines with value labels, and one group of bars per category with its name
 * below. onDraw also stores the plot's left edge and group width, which onTouchEvent uses to turn
 * a touch into a column index whose values are labelled on the next draw.
 */
package com.valdevik.xskill.widget.AAInfographicsLib.AAChartCreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

// Stand-in for the AAChartCore web renderer: draws the model's column chart on a canvas.
class AAChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var model: AAChartModel? = null
    private var touched = -1
    private var chartLeft = 0f
    private var groupWidth = 1f
    private val dp = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 11 * dp; color = Color.DKGRAY }

    fun aa_drawChartWithChartModel(model: AAChartModel) {
        this.model = model
        touched = -1
        invalidate()
    }

    /**
     * Numbers are used as they are, and other values are parsed from their text. Null or
     * unparsable values count as 0, so "12.5" gives 12.5 and "n/a" gives 0.
     */
    private fun value(v: Any?) = (v as? Number)?.toFloat() ?: v?.toString()?.toFloatOrNull() ?: 0f

    private fun label(v: Float) = if (v % 1 == 0f) v.toInt().toString() else "%.1f".format(v)

    /**
     * With three theme colours, series 4 takes colour 1 (4 % 3). An empty theme draws every series
     * gray.
     */
    private fun color(s: Int) = model!!.colorsTheme.let { if (it.isEmpty()) Color.GRAY else Color.parseColor(it[s % it.size].toString()) }

    override fun onDraw(canvas: Canvas) {
        val model = model ?: return
        val line = textPaint.fontSpacing
        var top = paddingTop + line
        if (model.yAxisTitle.isNotEmpty()) {
            canvas.drawText(model.yAxisTitle, paddingLeft.toFloat(), top, textPaint)
            top += line
        }
        if (model.legendEnabled) {
            var x = paddingLeft.toFloat()
            model.series.forEachIndexed { s, element ->
                paint.shader = null
                paint.color = color(s)
                canvas.drawRect(x, top - 8 * dp, x + 8 * dp, top, paint)
                canvas.drawText(element.name, x + 12 * dp, top, textPaint)
                x += 24 * dp + textPaint.measureText(element.name)
            }
            top += line
        }
        val bottom = height - paddingBottom - line * 1.5f
        // A missing or non-positive maximum falls back to 1, so bar heights never divide by zero.
        val max = model.series.flatMap { it.data.map(::value) }.maxOrNull()?.takeIf { it > 0 } ?: 1f
        chartLeft = paddingLeft + textPaint.measureText(label(max)) + 4 * dp
        val right = (width - paddingRight).toFloat()
        if (model.yAxisGridLineWidth > 0) {
            paint.shader = null
            paint.color = Color.LTGRAY
            paint.strokeWidth = model.yAxisGridLineWidth * dp
            for (k in 0..4) {
                // k = 0..4 puts lines at 0, 25, 50, 75 and 100% of the plot height. With a maximum
                // of 80 they read 0, 20, 40, 60 and 80.
                val y = bottom - (bottom - top) * k / 4
                canvas.drawLine(chartLeft, y, right, y, paint)
                canvas.drawText(label(max * k / 4), paddingLeft.toFloat(), y, textPaint)
            }
        }
        val count = maxOf(model.categories.size, model.series.maxOfOrNull { it.data.size } ?: 0)
        if (count == 0 || model.series.isEmpty()) return
        groupWidth = (right - chartLeft) / count
        // Bars fill 70% of each group after a 15% margin and are split evenly among the series. A
        // 100 px group with two series gets 35 px bars that start 15 px in.
        val bar = groupWidth * 0.7f / model.series.size
        textPaint.textAlign = Paint.Align.CENTER
        for (i in 0 until count) {
            val x = chartLeft + groupWidth * (i + 0.15f)
            model.series.forEachIndexed { s, element ->
                val v = value(element.data.getOrNull(i))
                val y = bottom - (bottom - top) * v / max
                paint.color = color(s)
                paint.shader = if (model.gradientColorEnable) LinearGradient(0f, y, 0f, bottom, color(s), color(s) and 0x33FFFFFF, Shader.TileMode.CLAMP) else null
                canvas.drawRect(x + bar * s, y, x + bar * (s + 1), bottom, paint)
                if (model.dataLabelsEnabled || i == touched) canvas.drawText(label(v), x + bar * (s + 0.5f), y - 2 * dp, textPaint)
            }
            model.categories.getOrNull(i)?.let { canvas.drawText(it, chartLeft + groupWidth * (i + 0.5f), bottom + line, textPaint) }
        }
        // textPaint is shared with the left-aligned title, legend and axis labels, so the
        // alignment is reset for the next draw.
        textPaint.textAlign = Paint.Align.LEFT
    }

    // With touch events on, the touched column shows its values.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (model?.touchEventEnabled != true) return super.onTouchEvent(event)
        touched = ((event.x - chartLeft) / groupWidth).toInt()
        invalidate()
        return true
    }
}
