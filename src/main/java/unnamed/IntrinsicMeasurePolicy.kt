/*
 * Describes a modifier element that measures one child from packed Long constraints within a
 * layout scope. Only measure has to be implemented. Each of the four intrinsic size queries, by
 * default, passes this policy, the scope, the measurable and the given width or height to the
 * matching function in IntrinsicMeasureDefaults, which then derives the answer.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult

internal interface IntrinsicMeasurePolicy : androidx.compose.ui.Modifier.Element {

    fun measure(scope: LayoutScope2, measurable: Measurable, constraints: Long): MeasureResult

    fun minIntrinsicHeight(scope: LayoutAware, measurable: IntrinsicMeasurable, width: Int): Int {
        return IntrinsicMeasureDefaults.minIntrinsicHeight(
            this,
            scope,
            measurable,
            width
        )
    }

    fun maxIntrinsicHeight(scope: LayoutAware, measurable: IntrinsicMeasurable, width: Int): Int {
        return IntrinsicMeasureDefaults.maxIntrinsicHeight(
            this,
            scope,
            measurable,
            width
        )
    }

    fun minIntrinsicWidth(scope: LayoutAware, measurable: IntrinsicMeasurable, height: Int): Int {
        return IntrinsicMeasureDefaults.minIntrinsicWidth(this, scope, measurable, height)
    }

    fun maxIntrinsicWidth(scope: LayoutAware, measurable: IntrinsicMeasurable, height: Int): Int {
        return IntrinsicMeasureDefaults.maxIntrinsicWidth(
            this,
            scope,
            measurable,
            height
        )
    }
}
