/*
 * STAND-IN, not the library: MPAndroidChart (not served here). The parts of a chart (axes,
 * description, legend) as plain settings that the stand-in chart reads when it draws.
 */
package com.github.mikephil.charting.components

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

/** Settings every chart part has: shown or not, text colour, size and font. */
abstract class ComponentBase {
    var isEnabled: Boolean = true
    var textColor: Int = 0xFF000000.toInt()
    var textSize: Float = 10f
    var typeface: Typeface? = null
}

/** An axis: its labels (made by [valueFormatter]), grid lines and range. */
abstract class AxisBase : ComponentBase() {
    var labelCount: Int = 6
    var axisMinimum: Float = 0f
    var gridColor: Int = 0xFFCCCCCC.toInt()
    var valueFormatter: ValueFormatter? = null
    var isDrawGridLinesEnabled: Boolean = true
    var isDrawAxisLineEnabled: Boolean = true
    var isDrawLabelsEnabled: Boolean = true

    /** The values the axis labels stand at. */
    var entries: FloatArray = FloatArray(0)

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }
}

/** The horizontal axis. */
class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position: XAxisPosition = XAxisPosition.TOP
}

/** A vertical axis (left or right). */
class YAxis : AxisBase() {
    enum class YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    enum class AxisDependency { LEFT, RIGHT }

    var position: YAxisLabelPosition = YAxisLabelPosition.OUTSIDE_CHART
}

/** The chart's description text. */
class Description : ComponentBase() {
    var text: String = ""
}

/** The chart's legend. */
class Legend : ComponentBase()
