/*
 * STAND-IN, not the library: MPAndroidChart (not served here). Turns chart values into labels.
 */
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

/** The label of a value: by default the value as text; axes ask [getAxisLabel]. */
abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()

    open fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)
}
