package unnamed

import android.text.Layout

/**
 * Returns the line containing [offset]. When [offset] lies on a line boundary, [upstream]
 * selects the line before the boundary, otherwise the line after it.
 */
fun Layout.offsetToLine(offset: Int, upstream: Boolean): Int {
    // Out-of-range offsets clamp to the first or last line, ignoring upstream.
    if (offset <= 0) {
        return 0
    }
    if (offset >= text.length) {
        return lineCount - 1
    }
    val lineIndex = getLineForOffset(offset)
    val lineStart = getLineStart(lineIndex)
    val lineEnd = getLineEnd(lineIndex)

    if ((lineStart != offset) && (lineEnd != offset)) {
        return lineIndex
    }

    return if (lineStart == offset) { // offset at the start of the line
        if (upstream) lineIndex - 1 else lineIndex
    } else { // offset at the end of the line
        if (upstream) lineIndex else lineIndex + 1
    }
}
