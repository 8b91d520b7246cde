/*
 * STAND-IN, not the library: MPAndroidChart (not served here). What a bar renderer asks its chart.
 */
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Transformer

/** A chart that shows [barData]. */
interface BarDataProvider {
    val barData: BarData

    /** Maps the values of the axis [axis] to pixels. */
    fun transformerFor(axis: YAxis.AxisDependency): Transformer

    fun isInverted(axis: YAxis.AxisDependency): Boolean

    /** Whether a highlighted stacked bar is highlighted whole. */
    fun isHorizontal(): Boolean

    /** Whether each bar has a full-height shadow behind it. */
    fun isFitBars(): Boolean
}
