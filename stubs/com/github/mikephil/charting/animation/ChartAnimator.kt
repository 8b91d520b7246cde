/*
 * STAND-IN, not the library: MPAndroidChart (not served here). The stand-in does not animate:
 * both phases stay at their end (1).
 */
package com.github.mikephil.charting.animation

/** How far the chart's appear animation has come, along x and y (0 to 1). */
class ChartAnimator {
    fun phaseX(): Float = 1f

    fun phaseY(): Float = 1f
}
