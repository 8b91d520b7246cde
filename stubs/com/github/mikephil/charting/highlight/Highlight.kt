/*
 * STAND-IN, not the library: MPAndroidChart (not served here). The selected value of a chart.
 */
package com.github.mikephil.charting.highlight

/** The value at [x]/[y] of the data set [dataSetIndex] that is highlighted. */
open class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
