/*
 * Holds a column chart's settings and data as mutable fields with defaults. Each field has a
 * setter of the same name that returns the receiver, so calls chain, and AAChartView reads the
 * fields when it draws. AASeriesElement pairs a series name with values typed Any, so both numbers
 * and numeric text fit.
 */
package com.valdevik.xskill.widget.AAInfographicsLib.AAChartCreator

enum class AAChartType { Column }

class AASeriesElement {
    var name = ""
    var data = arrayOf<Any>()

    fun name(name: String) = apply { this.name = name }
    fun data(data: Array<Any>) = apply { this.data = data }
}

class AAChartModel {
    var chartType = AAChartType.Column
    var yAxisTitle = ""
    var dataLabelsEnabled = true
    var yAxisGridLineWidth = 1f
    var legendEnabled = true
    var gradientColorEnable = false
    var touchEventEnabled = false
    var categories = arrayOf<String>()
    /**
     * Each entry is parsed from its text with Color.parseColor, and the entries are used in turn,
     * one per series.
     */
    var colorsTheme = arrayOf<Any>()
    var series = arrayOf<AASeriesElement>()

    fun chartType(chartType: AAChartType) = apply { this.chartType = chartType }
    fun yAxisTitle(title: String) = apply { yAxisTitle = title }
    fun dataLabelsEnabled(enabled: Boolean) = apply { dataLabelsEnabled = enabled }
    fun yAxisGridLineWidth(width: Float) = apply { yAxisGridLineWidth = width }
    fun legendEnabled(enabled: Boolean) = apply { legendEnabled = enabled }
    fun gradientColorEnable(enabled: Boolean) = apply { gradientColorEnable = enabled }
    fun touchEventEnabled(enabled: Boolean) = apply { touchEventEnabled = enabled }
    fun categories(categories: Array<String>) = apply { this.categories = categories }
    fun colorsTheme(colors: Array<Any>) = apply { colorsTheme = colors }
    fun series(series: Array<AASeriesElement>) = apply { this.series = series }
}
