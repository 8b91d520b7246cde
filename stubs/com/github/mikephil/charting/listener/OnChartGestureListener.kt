/*
 * STAND-IN, not the library: MPAndroidChart (not served here). Gestures on a chart.
 */
package com.github.mikephil.charting.listener

import android.view.MotionEvent

/** Told of the gestures a chart sees; the stand-in chart reports flings. */
interface OnChartGestureListener {
    fun onChartFling(me1: MotionEvent?, me2: MotionEvent, velocityX: Float, velocityY: Float)
}
