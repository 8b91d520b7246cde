/*
 * STAND-IN, not the library: MPAndroidChart (not served here). The selected value of a chart.
 */
package com.github.mikephil.charting.highlight

/**
 * The value at [x]/[y] of the data set [dataSetIndex] that is highlighted, and where on the chart
 * it is drawn.
 */
open class Highlight(val x: Float, val y: Float, val dataSetIndex: Int, val stackIndex: Int = -1) {
    var drawX: Float = 0f
        private set
    var drawY: Float = 0f
        private set

    fun x(): Float = x

    fun y(): Float = y

    fun dataSetIndex(): Int = dataSetIndex

    fun stackIndex(): Int = stackIndex

    fun setDraw(x: Float, y: Float) {
        drawX = x
        drawY = y
    }
}

/** The span of one value of a stacked bar. */
class Range(val from: Float, val to: Float)
