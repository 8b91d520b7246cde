package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

/**
 * Contains information about the text layout inside the input field.
 *
 * @property value the input text and styling information, see [TextLayoutResult].
 * @property innerTextFieldCoordinates the coordinates of the inner text field.
 * @property decorationBoxCoordinates the coordinates of the decoration box, if any.
 */
class TextFieldLayoutState(
    val value: TextLayoutResult,
    var innerTextFieldCoordinates: LayoutCoordinates? = null,
    var decorationBoxCoordinates: LayoutCoordinates? = null
) {

    /**
     * Coerces the given offset into the visible bounds of the inner text field.
     */
    private fun toVisibleOffset(offset: Offset): Offset {
        val innerCoordinates = innerTextFieldCoordinates
        // With no attached inner field, or no decoration box, the window is Rect.Zero, and the
        // offset is coerced into that rect.
        val visibleWindow = if (innerCoordinates != null && innerCoordinates.isAttached) {
            // The window is the inner field's bounding box in decoration box space.
            decorationBoxCoordinates?.localBoundingBoxOf(innerCoordinates) ?: Rect.Zero
        } else {
            Rect.Zero
        }

        return TextLayoutOffsets.coerceIn(offset, visibleWindow)
    }

    /**
     * Maps the given offset from decoration box coordinates to inner text field coordinates.
     */
    fun mapToTextField(offset: Offset): Offset {
        val innerCoordinates = innerTextFieldCoordinates
        // Both coordinates must exist and be attached; otherwise the offset is returned unchanged.
        if (innerCoordinates === null || !innerCoordinates.isAttached) return offset

        val decoCoordinates = decorationBoxCoordinates
        if (decoCoordinates === null || !decoCoordinates.isAttached) return offset
        // Converts from decoration box space into inner field space.
        return innerCoordinates.localPositionOf(decoCoordinates, offset)
    }

    /**
     * Maps the given offset in the inner text field coordinates to the decoration box, in
     * decoration box coordinates.
     */
    fun mapToDecorationBox(offset: Offset): Offset {
        val innerCoordinates = innerTextFieldCoordinates
        // Same guards as mapToTextField, with the mapping in the opposite direction.
        if (innerCoordinates === null || !innerCoordinates.isAttached) return offset

        val decoCoordinates = decorationBoxCoordinates
        if (decoCoordinates === null || !decoCoordinates.isAttached) return offset

        return decoCoordinates.localPositionOf(innerCoordinates, offset)
    }

    /**
     * Returns the character offset at the given position.
     */
    fun getOffsetForPosition(position: Offset, coerceInVisibleBounds: Boolean = true): Int {
        // Coercion runs in decoration box space, before mapping into the text field.
        val point = if (coerceInVisibleBounds) toVisibleOffset(position) else position
        val pointInText = mapToTextField(point)
        return value.getOffsetForPosition(pointInText)
    }

    /**
     * Returns whether the given position lies within the bounds of its text line.
     */
    fun isOffsetVisible(offset: Offset): Boolean {
        // Always coerced here, unlike getOffsetForPosition, which can skip it.
        val point = toVisibleOffset(offset)
        val pointInText = mapToTextField(point)
        val line = value.getLineForVerticalPosition(pointInText.y)

        return pointInText.x >= value.getLineLeft(line) && pointInText.x <= value.getLineRight(line)
    }
}
