/*
 * STAND-IN, not the library: MPAndroidChart (not served here). A point with float coordinates.
 */
package com.github.mikephil.charting.utils

/** A point (or offset) of [x] and [y] pixels. */
open class MPPointF(var x: Float = 0f, var y: Float = 0f)
