/*
 * Lays out text-field content so it can scroll vertically to keep the cursor in view. The child is
 * measured with unlimited height and the layout is capped at the incoming maximum. During
 * placement, the cursor rectangle is computed from the latest text layout and passed to the scroll
 * state along with the visible and full heights. The scroll state's resulting offset then shifts
 * the child upward.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.min
import kotlin.math.roundToInt
import androidx.compose.ui.text.input.TransformedText

internal data class VerticalScrollLayoutModifier(
    val scrollerPosition: TextFieldScrollState,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> TextFieldLayoutState?
) : LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The child is measured with an unbounded height; the visible height is clamped to the incoming max height.
        val placeable = measurable.measure(constraints.copy(maxHeight = Constraints.Infinity))
        // For example, content 300 px tall under a 100 px limit gives a 100 px layout, and both
        // 100 and 300 go to updateScroll.
        val height = min(placeable.height, constraints.maxHeight)
        return layout(placeable.width, height) {
            // Read during placement so the newest layout result is used; a null result is passed
            // on unchanged.
            val layoutResult = textLayoutResultProvider()?.value
            val caretRect = this@measure.getCursorRect(
                cursorOffset,
                transformedText,
                layoutResult,
                false,
                placeable.width
            )

            // This must run before place, so that the offset read below already reflects the
            // current cursor.
            scrollerPosition.updateScroll(
                Orientation.Vertical,
                caretRect,
                height,
                placeable.height
            )

            // The offset is negated so a larger scroll offset moves the content up, and it is
            // rounded to whole pixels.
            placeable.place(x = 0, y = (-scrollerPosition.scrollOffset).roundToInt())
        }
    }
}
