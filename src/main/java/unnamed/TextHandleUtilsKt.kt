package unnamed

import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.max
import androidx.compose.foundation.text.selection.horizontalPosition
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.android.lineForOffset

/**
 * A start handle, or an end handle when the handles are crossed, reads run direction at the
 * offset itself. Any other handle reads it at the character before.
 */
internal fun handleHorizontalOffset(
    textLayoutResult: TextLayoutResult,
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean,
): Float =
    textLayoutResult.horizontalPosition(
        offset,
        textLayoutResult.bidiRunDirection(
            if ((isStart && !areHandlesCrossed) || (!isStart && areHandlesCrossed)) {
                offset
            } else {
                // Clamped at zero so offset 0 never looks up index -1.
                max(offset - 1, 0)
            },
        ) ==
            textLayoutResult.paragraphDirection(offset),
    )

internal fun handlePosition(
    textLayoutResult: TextLayoutResult,
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean,
): Long {
    val layoutOffset = textLayoutResult.lineForOffset(offset)
    return if (layoutOffset >= textLayoutResult.lineCount()) {
        // the line lies past the laid out lines, so there is no position
        Offset.Companion.unspecified()
    } else {
        // Both coordinates are clamped into the layout size. For example, x -3 becomes 0 and an x
        // past the width becomes the width.
        Offset2.of(
            handleHorizontalOffset(
                textLayoutResult,
                offset,
                isStart,
                areHandlesCrossed,
            ).coerceIn(
                0f,
                DimensionUtils.width(textLayoutResult.size()),
            ),
            textLayoutResult.lineBottom(layoutOffset).coerceIn(
                0f,
                DimensionUtils.height(textLayoutResult.size()),
            ),
        )
    }
}
