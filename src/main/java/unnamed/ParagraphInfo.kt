/*
 * Records where one paragraph sits inside a multi-paragraph layout: its character range, its line
 * range and its vertical span. The methods convert between the paragraph's local coordinates and
 * the layout's global ones by adding or subtracting startIndex, startLineIndex and top. For
 * example, with startIndex 10, local index 3 maps to 13. With endIndex 20, coerceIndex(25) clamps
 * the index to 20 and returns 10.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.translate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.TextRange

internal data class ParagraphInfo(
    val paragraph: TextParagraph,
    val startIndex: Int,
    val endIndex: Int,
    var startLineIndex: Int,
    var endLineIndex: Int,
    var top: Float,
    var bottom: Float
) {
    val length: Int
        get() = endIndex - startIndex

    /**
     * Shifts the given path itself down by top and returns that same path.
     */
    @Suppress("NOTHING_TO_INLINE")
    fun translateDrawScope(path: Path2): Path2 {
        path.translate(Offset2.of(0f, top))
        return path
    }

    fun translateTransform(rect: Rect2): Rect2 {
        return rect.translate(Offset2.of(0f, top))
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun convertRange(
        range: Long,
        treatZeroAsNull: Boolean = true
    ): Long {
        return when {
            // When treatZeroAsNull is set, a zero range stays zero instead of being shifted to
            // startIndex.
            treatZeroAsNull && TextRange.isEqual(range, TextRange.Zero) -> TextRange.Zero

            else -> TextRangeKt.rangeOf(
                offsetStartIndex(TextRange.start(range)),
                offsetStartIndex(TextRange.end(range))
            )
        }
    }

    fun offsetStartIndex(index: Int): Int {
        return index + startIndex
    }

    fun offsetLineIndex(index: Int): Int {
        return index + startLineIndex
    }

    fun offsetTop(value: Float): Float {
        return value + top
    }

    fun translateInverse(rect: Rect2): Rect2 {
        return rect.translate(Offset2.of(0f, -top))
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun translateOffset(offset: Long): Long {
        return Offset2.of(
            Offset.x(offset),
            Offset.y(offset) - top
        )
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun coerceIndex(index: Int): Int {
        return index.coerceIn(startIndex, endIndex) - startIndex
    }

    fun toLineRelative(index: Int): Int {
        return index - startLineIndex
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun toTopRelative(value: Float): Float {
        return value - top
    }
}
