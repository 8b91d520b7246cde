/*
 * STAND-IN, not the library: MPAndroidChart (not served here). The chart's content area and the
 * mapping of chart values to pixels in it.
 */
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** The rectangle of the chart that the values are drawn in. */
class ViewPortHandler {
    val contentRect = RectF()

    fun contentTop(): Float = contentRect.top

    fun contentBottom(): Float = contentRect.bottom

    fun isInBoundsLeft(x: Float): Boolean = x >= contentRect.left

    fun isInBoundsRight(x: Float): Boolean = x <= contentRect.right
}

/**
 * Maps values to pixels of [viewPortHandler]'s content: x from [xMin] to [xMax] over the width, y
 * from 0 to [yMax] from the bottom up.
 */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    var xMin = 0f
    var xMax = 1f
    var yMax = 1f

    /** Turns the (x, y) pairs of [points] into pixels in place. */
    fun pointValuesToPixel(points: FloatArray) {
        val rect = viewPortHandler.contentRect
        for (i in points.indices step 2) {
            points[i] = rect.left + (points[i] - xMin) / (xMax - xMin) * rect.width()
            points[i + 1] = rect.bottom - points[i + 1] / yMax * rect.height()
        }
    }

    /** Turns [rect], given in values, into pixels. */
    fun rectToPixel(rect: RectF) {
        val points = floatArrayOf(rect.left, rect.top, rect.right, rect.bottom)
        pointValuesToPixel(points)
        rect.set(points[0], points[1], points[2], points[3])
    }
}
