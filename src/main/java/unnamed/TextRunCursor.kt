/*
 * Moves an offset to the previous or next cursor position that TextPaint.getTextRunCursor reports.
 * The whole text is used as context, and the direction is fixed to left-to-right.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint

class TextRunCursor(
    private val text: CharSequence,
    private val textPaint: TextPaint,
) : BoundaryMapping() {

    override fun previousOffset(offset: Int): Int {
        return textPaint.getTextRunCursor(
            /* text = */ text,
            /* contextStart = */ 0,
            /* contextEnd = */ text.length,
            /* isRtl = */ false,
            /* offset = */ offset,
            /* cursorOpt = */ Paint.CURSOR_BEFORE
        )
    }

    /**
     * CURSOR_AFTER asks for the position following offset, mirroring CURSOR_BEFORE in
     * previousOffset.
     */
    override fun nextOffset(offset: Int): Int {
        return textPaint.getTextRunCursor(
            /* text = */ text,
            /* contextStart = */ 0,
            /* contextEnd = */ text.length,
            /* isRtl = */ false,
            /* offset = */ offset,
            /* cursorOpt = */ Paint.CURSOR_AFTER
        )
    }
}
