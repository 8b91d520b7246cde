/*
 * STAND-IN, not the library: MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here;
 * JitPack only). Only the classes and members the app calls, under the names the app calls them
 * by; the chart draws plain bars from its data.
 */
package com.github.mikephil.charting.data

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.Range
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import kotlin.math.abs

/** One value of a chart: its position [x] and its value [y]. */
open class Entry(var x: Float = 0f, var y: Float = 0f) {
    fun x(): Float = x

    fun y(): Float = y
}

/** One bar of a bar chart; the stand-in's bars hold one value, never a stack. */
open class BarEntry(x: Float, y: Float) : Entry(x, y) {
    fun isStacked(): Boolean = false

    fun positiveSum(): Float = y.coerceAtLeast(0f)

    fun negativeSum(): Float = -y.coerceAtMost(0f)

    /** The ranges of a stack's values (none: the bar is not stacked). */
    fun ranges(): Array<Range> = emptyArray()
}

/** The bars of one series, drawn in [color]. */
open class BarDataSet(override val entries: List<BarEntry>, val label: String?) : IBarDataSet {
    var color: Int = 0xFF000000.toInt()
    var barShadowColor: Int = 0xFFEEEEEE.toInt()
    var valueTextSize: Float = 0f
    private var highlightEnabled = true
    var isDrawValuesEnabled: Boolean = true

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun setHighlightEnabled(enabled: Boolean) {
        highlightEnabled = enabled
    }

    override fun isHighlightEnabled(): Boolean = highlightEnabled

    override fun entryFor(x: Float, y: Float): BarEntry =
        entries.minWith(compareBy<BarEntry> { abs(it.x - x) }.thenBy { abs(it.y - y) })

    override fun axis(): YAxis.AxisDependency = YAxis.AxisDependency.LEFT

    override fun shadowColor(): Int = barShadowColor

    override fun color(): Int = color
}

/** The bar series a bar chart shows. */
open class BarData(vararg dataSets: BarDataSet) {
    val dataSets: List<BarDataSet> = dataSets.toList()
    var barWidth: Float = 0.85f
    var isDrawValuesEnabled: Boolean = true

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    /** Switches the highlight of every data set on or off. */
    fun setHighlightEnabled(enabled: Boolean) {
        dataSets.forEach { it.setHighlightEnabled(enabled) }
    }

    fun dataSetAt(index: Int): BarDataSet? = dataSets.getOrNull(index)

    fun barWidth(): Float = barWidth
}
