/*
 * STAND-IN, not the library: MPAndroidChart (not served here). A bar data set as a renderer reads it.
 */
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry

/** The bars of one series. */
interface IBarDataSet {
    val entries: List<BarEntry>

    fun isHighlightEnabled(): Boolean

    /** The entry nearest to [x] (of those at [x], the one nearest to [y]). */
    fun entryFor(x: Float, y: Float): BarEntry

    fun axis(): YAxis.AxisDependency

    fun shadowColor(): Int

    fun color(): Int
}
