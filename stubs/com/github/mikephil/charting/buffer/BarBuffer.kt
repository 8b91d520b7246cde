/*
 * STAND-IN, not the library: MPAndroidChart (not served here). The rectangles of a data set's bars.
 */
package com.github.mikephil.charting.buffer

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/** Four floats (left, top, right, bottom) per bar, in values until a transformer maps them. */
class BarBuffer(size: Int) {
    var points = FloatArray(size)
        private set
    private var count = 0
    private var phaseX = 1f
    private var phaseY = 1f
    private var barWidth = 1f
    private var inverted = false

    fun setPhases(phaseX: Float, phaseY: Float) {
        this.phaseX = phaseX
        this.phaseY = phaseY
    }

    fun setDataSet(index: Int) = Unit

    fun setBarWidth(barWidth: Float) {
        this.barWidth = barWidth
    }

    fun setInverted(inverted: Boolean) {
        this.inverted = inverted
    }

    /** Fills the buffer with the bars of [dataSet], each [setBarWidth] wide around its x. */
    fun feed(dataSet: IBarDataSet) {
        val entries = dataSet.entries.take((dataSet.entries.size * phaseX).toInt())
        if (points.size < entries.size * 4) points = FloatArray(entries.size * 4)
        count = 0
        entries.forEach { entry ->
            val top = if (inverted) 0f else entry.y * phaseY
            val bottom = if (inverted) entry.y * phaseY else 0f
            points[count++] = entry.x - barWidth / 2f
            points[count++] = top
            points[count++] = entry.x + barWidth / 2f
            points[count++] = bottom
        }
    }

    fun size(): Int = count
}
