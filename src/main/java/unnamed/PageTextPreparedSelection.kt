/*
 * Adds page-wise cursor movement to Compose's prepared text selection. A page move maps the cursor
 * end to transformed space and shifts it vertically by the inner text field's height inside its
 * decoration box. It then looks up the offset at that point and maps it back. transformSelections
 * turns a collapsed selection into a caller's command, and toTextFieldValue folds the text and
 * selection back into the starting value.
 */
package unnamed

import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection
import androidx.compose.foundation.text.selection.TextPreparedSelectionState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

internal class PageTextPreparedSelection(
    private val currentValue: TextFieldValue,
    offsetMapping: OffsetMapping,
    private val layoutResultProxy: TextLayoutResultProxy?,
    state: TextPreparedSelectionState,
) : BaseTextPreparedSelection<PageTextPreparedSelection>(
    currentValue.annotatedString,
    currentValue.selection,
    layoutResultProxy?.value,
    offsetMapping,
    state,
) {

    // Offset reached by moving the cursor vertically by whole visible pages
    private fun offsetByPages(
        resultProxy: TextLayoutResultProxy,
        pagesAmount: Int,
    ): Int {
        val textFieldCoordinates = resultProxy.innerTextFieldCoordinates
        // If either set of coordinates is missing, the shift is Rect.Zero, the page height is
        // zero, and the cursor stays on its line.
        val shift = if (textFieldCoordinates != null) {
            with(resultProxy) { decorationBoxCoordinates }?.let { decorationBoxCoordinates ->
                decorationBoxCoordinates.localBoundingBoxOf(textFieldCoordinates)
            }
        } else {
            null
        } ?: Rect.Zero

        // The layout uses transformed text, so offsets are looked up there and mapped back at the
        // end.
        val currentPosition = offsetMapping.originalToTransformed(currentValue.selection.end)
        val cursorRect = resultProxy.value.e(currentPosition)

        val pageHeight = shift.size.height

        val newX = cursorRect.left
        // Example: cursor top 120, page height 480; one page down targets y 600 and one page up
        // targets y -360, at the same x.
        val newY = cursorRect.top + (pagesAmount * pageHeight)
        val mappedPosition = resultProxy.value.getOffsetForPosition(Offset(newX, newY))
        return offsetMapping.transformedToOriginal(mappedPosition)
    }

    fun transformSelections(
        or: PageTextPreparedSelection.() -> EditCommand?
    ): List<EditCommand>? {
        if (selection.collapsed) {
            // A null from the block makes the whole result null, not an empty list.
            val editCommand = this.or() ?: return null
            return listOf(editCommand)
        } else {
            // With a range selected, the block is not called; the result commits empty text and
            // collapses the selection to its lower bound.
            return listOf(
                CommitTextCommand(
                    text = "",
                    newCursorPosition = 0,
                ),
                SetSelectionCommand(
                    start = this.selection.min,
                    end = this.selection.min,
                ),
            )
        }
    }

    fun toTextFieldValue(): TextFieldValue = currentValue.copy(
        annotatedString = annotatedString,
        selection = selection,
    )

    fun moveDownByPage(): PageTextPreparedSelection {
        // Empty text or a missing layout leaves the selection unchanged; this is returned either
        // way so calls can chain.
        if (text.isNotEmpty()) {
            layoutResultProxy?.let { proxy ->
                val newOffset = offsetByPages(proxy, 1)
                setCursor(newOffset)
            }
        }

        return this
    }

    fun moveUpByPage(): PageTextPreparedSelection {
        if (text.isNotEmpty()) {
            layoutResultProxy?.let { proxy ->
                val newOffset = offsetByPages(proxy, -1)
                setCursor(newOffset)
            }
        }

        return this
    }
}
