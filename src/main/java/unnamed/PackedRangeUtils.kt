/*
 * Adjusts a TextRange so it still covers the same surviving text after a span is deleted.
 */
@file:JvmName("PackedRangeUtils")

package unnamed

import androidx.compose.ui.text.TextRange

/**
 * Returns the remaining TextRange information after subtracting the deleted TextRange.
 */
fun subtractRange(target: TextRange, deleted: TextRange): TextRange {
    var newStart = target.start
    var newEnd = target.end
    if (deleted.intersects(target)) {
        if (deleted.contains(target)) {
            newStart = deleted.start
            newEnd = newStart
        } else if (target.contains(deleted)) {
            newEnd -= deleted.length
        } else if (deleted.contains(newStart)) {
            newStart = deleted.start
            newEnd -= deleted.length
        } else {
            newEnd = deleted.start
        }
    } else if (newEnd > deleted.start) {
        newStart -= deleted.length
        newEnd -= deleted.length
    }
    return TextRange(newStart, newEnd)
}
