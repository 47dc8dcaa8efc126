/*
 * Puts one data set on a line chart, where point i has x = i and y = yAxisValue[i]. It is drawn as
 * a 2-wide line in the main colour, with value labels only when showSetValues is true.
 */
package com.valdevik.xskill.widget.chart

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.valdevik.xskill.R

object MPChartHelper {
    // One point per value, in order; the point at i belongs to xAxisValue[i] (date) and names[i].
    fun setLineChart(lineChart: LineChart, xAxisValue: List<String>, yAxisValue: List<Float>, names: List<String>, showSetValues: Boolean) {
        val dataSet = LineDataSet(yAxisValue.mapIndexed { i, value -> Entry(i.toFloat(), value) }, "成绩")
        dataSet.color = ContextCompat.getColor(lineChart.context, R.color.colorMain)
        dataSet.lineWidth = 2f
        dataSet.setDrawValues(showSetValues)
        lineChart.data = LineData(dataSet)
    }
}
