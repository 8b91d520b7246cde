package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Offset arithmetic of the text field's layout ([TextFieldLayoutState]).
 */
object TextLayoutOffsets {

    /** [offset] with each coordinate clamped into [rect]'s edges. */
    fun coerceIn(offset: Offset, rect: Rect): Offset = Offset(
        offset.x.coerceIn(rect.left, rect.right),
        offset.y.coerceIn(rect.top, rect.bottom),
    )
}

/** The width of the text field's cursor. */
private val CursorThickness = 2.dp

/**
 * The cursor's rectangle at [cursorOffset] (an offset of the untransformed text) in a text field
 * of [textFieldWidth] pixels, [CursorThickness] wide; mirrored for right-to-left text ([rtl]).
 * Without a layout yet, the rectangle starts at the origin.
 */
internal fun Density.getCursorRect(
    cursorOffset: Int,
    transformedText: TransformedText,
    textLayoutResult: TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): Rect {
    val cursorRect = textLayoutResult?.getCursorRect(
        transformedText.offsetMapping.originalToTransformed(cursorOffset)
    ) ?: Rect.Zero
    val thickness = CursorThickness.roundToPx()
    val left = if (rtl) textFieldWidth - cursorRect.left - thickness else cursorRect.left
    val right = if (rtl) textFieldWidth - cursorRect.left else cursorRect.left + thickness
    return cursorRect.copy(left = left, right = right)
}
