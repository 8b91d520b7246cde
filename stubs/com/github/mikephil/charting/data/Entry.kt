/*
 * STAND-IN, not the library: MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here;
 * JitPack only). Only the classes and members the app calls, under the library's names; the chart
 * draws plain bars from its data.
 */
package com.github.mikephil.charting.data

/** One value of a chart: its position [x] and its value [y]. */
open class Entry(var x: Float = 0f, var y: Float = 0f)

/** One bar of a bar chart. */
open class BarEntry(x: Float, y: Float) : Entry(x, y)

/** The bars of one series, drawn in [color]. */
open class BarDataSet(val entries: List<BarEntry>, val label: String?) {
    var color: Int = 0xFF000000.toInt()
    var valueTextSize: Float = 0f
    var isHighlightEnabled: Boolean = true
    var isDrawValuesEnabled: Boolean = true

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}

/** The bar series a bar chart shows. */
open class BarData(vararg dataSets: BarDataSet) {
    val dataSets: List<BarDataSet> = dataSets.toList()
    var barWidth: Float = 0.85f
    var isHighlightEnabled: Boolean = true
    var isDrawValuesEnabled: Boolean = true

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}
