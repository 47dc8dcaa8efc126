// Stand-in for MPAndroidChart's LineChart: a plain view that draws each data set as a line with points and values.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.LineData

/**
 * Only lines, point circles and value labels are drawn, and touch is ignored; MPAndroidChart's
 * LineChart also draws labelled axes, a legend and a description and supports touch highlighting,
 * dragging and zooming.
 */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: LineData? = null
        set(value) {
            field = value
            invalidate()
        }
    private var noDataText = "No chart data available."
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * density }

    fun setNoDataText(text: String) {
        noDataText = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val entries = data?.dataSets.orEmpty().flatMap { it.entries }
        paint.textAlign = Paint.Align.CENTER
        if (entries.isEmpty()) {
            paint.style = Paint.Style.FILL
            paint.color = Color.rgb(247, 189, 51)
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        val pad = 16 * density
        val minX = entries.minOf { it.x }
        val maxX = entries.maxOf { it.x }
        val minY = minOf(0f, entries.minOf { it.y })
        val maxY = entries.maxOf { it.y }
        fun px(x: Float) = pad + if (maxX > minX) (x - minX) / (maxX - minX) * (width - 2 * pad) else (width - 2 * pad) / 2
        fun py(y: Float) = height - pad - if (maxY > minY) (y - minY) / (maxY - minY) * (height - 2 * pad) else 0f
        paint.strokeWidth = 1f
        paint.color = Color.LTGRAY
        canvas.drawLine(pad, py(minY), width - pad, py(minY), paint)
        for (set in data!!.dataSets) {
            val path = Path()
            set.entries.forEachIndexed { i, e -> if (i == 0) path.moveTo(px(e.x), py(e.y)) else path.lineTo(px(e.x), py(e.y)) }
            paint.color = set.color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = set.lineWidth * density
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            for (e in set.entries) {
                canvas.drawCircle(px(e.x), py(e.y), 3 * density, paint)
                if (set.isDrawValuesEnabled) canvas.drawText(e.y.toString(), px(e.x), py(e.y) - 5 * density, paint)
            }
        }
    }
}
