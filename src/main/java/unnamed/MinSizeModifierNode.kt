package unnamed

import kotlin.math.max
import kotlin.math.roundToInt
import androidx.compose.ui.Modifier

class MinSizeModifierNode : LayoutModifierNode, CompositionLocalConsumerModifierNode, Modifier.Node() {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // The minimum size applies only while the node is attached and the local is true.
        // Otherwise the measured size passes through unchanged.
        val isModifierAvailable = isAttached && currentValueOf(LocalBottomSheetInfoProvider)
        val minimumSize = minimumComponentSize

        val placeable = measurable.measure(constraints)

        val width = if (isModifierAvailable) {
            max(placeable.width, minimumSize.width.roundToPx())
        } else {
            placeable.width
        }
        val height = if (isModifierAvailable) {
            max(placeable.height, minimumSize.height.roundToPx())
        } else {
            placeable.height
        }

        return layout(width, height) {
            // Centers the child in the enlarged box. For example, a width of 48 with a child of 41
            // gives 3.5, which rounds to 4.
            val x = (width - placeable.width) / 2f
            val y = (height - placeable.height) / 2f
            placeable.place(x.roundToInt(), y.roundToInt())
        }
    }
}
