/*
 * Adds the bounds of each text line lying within the inner text field's vertical extent to a
 * CursorAnchorInfo builder. It reads the bounds from the Compose text layout and returns the same
 * builder for chaining.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.text.TextLayoutResult

internal object CursorAnchorLines {
    @JvmStatic
    fun addVisibleLineBounds(
        builder: CursorAnchorInfo.Builder,
        textLayoutResult: TextLayoutResult,
        innerTextFieldBounds: Rect2,
    ): CursorAnchorInfo.Builder {
        // Empty field bounds add nothing, and the builder comes back unchanged.
        if (!innerTextFieldBounds.isEmpty()) {
            val startLine = textLayoutResult.getLineForVerticalPosition(innerTextFieldBounds.top)
            val endLine = textLayoutResult.getLineForVerticalPosition(innerTextFieldBounds.bottom)
            for (line in startLine..endLine) {
                builder.addVisibleLineBounds(
                    textLayoutResult.getLineLeft(line),
                    textLayoutResult.getLineTop(line),
                    textLayoutResult.getLineRight(line),
                    textLayoutResult.getLineBottom(line),
                )
            }
        }
        return builder
    }
}
