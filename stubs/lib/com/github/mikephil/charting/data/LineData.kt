// Stand-in for MPAndroidChart's line data: points, a styled series of points, and the series a chart shows.
package com.github.mikephil.charting.data

import android.graphics.Color

open class Entry(var x: Float, var y: Float)

class LineDataSet(val entries: List<Entry>, val label: String?) {
    var color = Color.rgb(140, 234, 255)
    var lineWidth = 1f
    var isDrawValuesEnabled = true
        private set

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}

class LineData(val dataSets: List<LineDataSet>) {
    constructor(vararg dataSets: LineDataSet) : this(dataSets.toList())
}
