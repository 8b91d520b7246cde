/*
 * Labels a chart axis value with ten times the position of that value in the axis's entries, and
 * keeps one shared formatter instance.
 */
package unnamed

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

internal class AxisLabelFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // The index stays 0 when the axis or its entries are null, which gives "0". An unmatched
        // value leaves it at -1, which gives "-10".
        var index = 0
        return try {
            axis?.entries?.let { labels ->
                index = -1
                for (i in labels.indices) {
                    if (labels[i] == value) {
                        index = i
                        break
                    }
                }
            }
            (index * 10).toString()
        } catch (e: Exception) {
            ""
        }
    }
}

internal val labelFormatter = AxisLabelFormatter()
