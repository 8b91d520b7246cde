/*
 * Maps a rectangle in a laid-out text's coordinates to a range of character offsets, keeping only
 * segments that the caller's inclusion test accepts, or returns null when none is accepted.
 * findRangeForRect finds the lines under the rectangle's top and bottom. It then walks lines
 * downward for the first accepted segment and upward from the bottom line for the last one. Each
 * line is split into directional runs by the layout helper, and searchLine visits those runs in
 * order or in reverse. The two run searches binary-search a first candidate character by its x
 * position, then step segment by segment, reading character edges from a per-line array of left
 * and right x values.
 */
package unnamed

import android.graphics.RectF
import android.text.Layout
import androidx.compose.ui.draw.paint
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.android.selection.SegmentFinder
import androidx.compose.ui.text.android.selection.WordSegmentFinder

object TextRangeFinder {

    @JvmStatic
    fun findRangeForRect(
        textLayout: TextLayout,
        layout: Layout,
        layoutHelper: TextLayoutHelper,
        rect: RectF,
        granularity: Int,
        inclusionStrategy: (RectF, RectF) -> Boolean
    ): IntArray? {
        // Granularity 1 searches by words, anything else by grapheme clusters
        val segmentFinder = if (granularity == 1) {
            WordSegmentFinder(textLayout.text, textLayout.locale)
        } else {
            TextLayoutFactory.create(textLayout.text, textLayout.paint)
        }

        // Find start line
        var startLine = layout.getLineForVertical(rect.top.toInt())
        // getLineForVertical gives the line at that y. If the top lies below that line's bottom,
        // the rectangle starts after it, and when no line follows there is nothing to find.
        if (rect.top > textLayout.getLineBottom(startLine)) {
            startLine++
            if (startLine >= textLayout.lineCount) return null
        }

        // Find end line
        val endLine = layout.getLineForVertical(rect.bottom.toInt())
        // A bottom above the first line's top means the rectangle lies wholly above the text.
        if (endLine == 0 && rect.bottom < textLayout.getLineTop(0)) {
            return null
        }

        // Search for start offset
        var startOffset = searchLine(
            textLayout, layout, layoutHelper, startLine, rect,
            segmentFinder, inclusionStrategy, isStartSearch = true
        )

        var currentStartLine = startLine
        // Tries each following line until one yields a start or endLine is reached.
        // currentStartLine ends on the line where the start was found, and that line bounds the
        // end search from below.
        while (startOffset == -1 && currentStartLine < endLine) {
            currentStartLine++
            startOffset = searchLine(
                textLayout, layout, layoutHelper, currentStartLine, rect,
                segmentFinder, inclusionStrategy, isStartSearch = true
            )
        }

        if (startOffset == -1) return null

        // Search for end offset
        var endOffset = searchLine(
            textLayout, layout, layoutHelper, endLine, rect,
            segmentFinder, inclusionStrategy, isStartSearch = false
        )

        var currentEndLine = endLine
        // Walks upward from endLine but never past the start's line, so the end offset cannot come
        // from a line above the start.
        while (endOffset == -1 && currentStartLine < currentEndLine) {
            currentEndLine--
            endOffset = searchLine(
                textLayout, layout, layoutHelper, currentEndLine, rect,
                segmentFinder, inclusionStrategy, isStartSearch = false
            )
        }

        // Both offsets pass through the segment finder before returning, the start as startOffset
        // + 1 and the end as endOffset - 1. The array holds the start first and the end second.
        return if (endOffset != -1) {
            intArrayOf(
                segmentFinder.transformedToOriginal(startOffset + 1),
                segmentFinder.clampOffset(endOffset - 1)
            )
        } else {
            null
        }
    }

    private fun searchLine(
        textLayout: TextLayout,
        layout: Layout,
        layoutHelper: TextLayoutHelper,
        line: Int,
        rect: RectF,
        segmentFinder: SegmentFinder,
        inclusionStrategy: (RectF, RectF) -> Boolean,
        isStartSearch: Boolean
    ): Int {
        val top = layout.getLineTop(line)
        val bottom = layout.getLineBottom(line)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)

        // An empty line has no characters to test.
        if (lineStart == lineEnd) return -1

        // Holds two floats per character of the line: the left edge at index 2 * i and the right
        // edge at 2 * i + 1, where i counts from lineStart.
        val horizontalBounds = FloatArray((lineEnd - lineStart) * 2)
        textLayout.getHorizontalBounds(line, horizontalBounds)

        val runs = layoutHelper.getRuns(line)

        // Stopping at the first hit, a start search walks the runs in list order and an end search
        // walks them backwards, so the end comes from the last accepting run.
        val indices = if (isStartSearch) runs.indices else runs.indices.reversed()

        for (i in indices) {
            val run = runs[i]
            // For an RTL run the leftmost edge belongs to its last character and the rightmost
            // edge to its first, so the run's span is taken from opposite ends.
            val left = if (run.isRtl) {
                getCharLeft(run.end - 1, lineStart, horizontalBounds)
            } else {
                getCharLeft(run.start, lineStart, horizontalBounds)
            }
            val right = if (run.isRtl) {
                getCharRight(run.start, lineStart, horizontalBounds)
            } else {
                getCharRight(run.end - 1, lineStart, horizontalBounds)
            }

            val offset = if (isStartSearch) {
                searchRunForward(
                    run, rect, lineStart, top, bottom, left, right,
                    horizontalBounds, segmentFinder, inclusionStrategy
                )
            } else {
                searchRunBackward(
                    run, rect, lineStart, top, bottom, left, right,
                    horizontalBounds, segmentFinder, inclusionStrategy
                )
            }

            if (offset >= 0) return offset
        }

        return -1
    }

    private fun searchRunForward(
        run: TextLayoutHelper.TextRun,
        rect: RectF,
        lineStart: Int,
        lineTop: Int,
        lineBottom: Int,
        left: Float,
        right: Float,
        horizontalBounds: FloatArray,
        segmentFinder: SegmentFinder,
        inclusionStrategy: (RectF, RectF) -> Boolean
    ): Int {
        // Runs that don't touch the rectangle horizontally are skipped.
        if (!overlapsHorizontally(rect, left, right)) return -1

        val lastCharIdx = run.end

        // Binary search for first character that might intersect
        val firstCharIdx = if ((!run.isRtl && rect.left <= left) || (run.isRtl && rect.right >= right)) {
            run.start
        } else {
            var low = run.start
            var high = lastCharIdx
            while (high - low > 1) {
                val middle = (high + low) / 2
                val charLeft = getCharLeft(middle, lineStart, horizontalBounds)
                if ((!run.isRtl && charLeft > rect.left) || (run.isRtl && charLeft < rect.right)) {
                    high = middle
                } else {
                    low = middle
                }
            }
            if (run.isRtl) high else low
        }

        var offset = segmentFinder.clampOffset(firstCharIdx)
        if (offset == -1) return -1

        // The test rectangle spans the full line height; only its horizontal edges change from
        // segment to segment.
        val tmpRect = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())
        var current = segmentFinder.transformedToOriginal(offset).let {
            // This return exits searchRunForward itself, not just the let block, when the first
            // candidate lies at or past the run end.
            if (it >= lastCharIdx) return -1
            it.coerceAtLeast(run.start)
        }
        offset = offset.coerceAtMost(run.end)

        // Each pass builds the span from current to offset - 1 (mirrored for RTL runs) and calls
        // inclusionStrategy(segment, rect), returning current on success. Otherwise it advances
        // current through the segment finder and gives up on -1 or at the run end.
        do {
            tmpRect.left = if (run.isRtl) {
                getCharLeft(offset - 1, lineStart, horizontalBounds)
            } else {
                getCharLeft(current, lineStart, horizontalBounds)
            }
            tmpRect.right = if (run.isRtl) {
                getCharRight(current, lineStart, horizontalBounds)
            } else {
                getCharRight(offset - 1, lineStart, horizontalBounds)
            }
            if (inclusionStrategy(tmpRect, rect)) return current

            current = segmentFinder.originalToTransformed(current)
            if (current == -1 || current >= lastCharIdx) return -1
            offset = segmentFinder.clampOffset(current).coerceAtMost(run.end)
        } while (true)
    }

    private fun searchRunBackward(
        run: TextLayoutHelper.TextRun,
        rect: RectF,
        lineStart: Int,
        lineTop: Int,
        lineBottom: Int,
        left: Float,
        right: Float,
        horizontalBounds: FloatArray,
        segmentFinder: SegmentFinder,
        inclusionStrategy: (RectF, RectF) -> Boolean
    ): Int {
        if (!overlapsHorizontally(rect, left, right)) return -1

        // Binary search for last character that might intersect
        val lastCharIdx = if ((!run.isRtl && rect.right >= right) || (run.isRtl && rect.left <= left)) {
            run.end - 1
        } else {
            var low = run.start
            var high = run.end
            while (high - low > 1) {
                val middle = (high + low) / 2
                val charLeft = getCharLeft(middle, lineStart, horizontalBounds)
                if ((!run.isRtl && charLeft > rect.right) || (run.isRtl && charLeft < rect.left)) {
                    high = middle
                } else {
                    low = middle
                }
            }
            if (run.isRtl) high else low
        }

        var current = segmentFinder.transformedToOriginal(lastCharIdx + 1)
        if (current == -1) return -1

        var offset = segmentFinder.clampOffset(current)
        // A segment end at or before run.start leaves no character of this run to test.
        if (offset <= run.start) return -1

        val tmpRect = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())
        current = current.coerceAtLeast(run.start)
        offset = offset.coerceAtMost(run.end)

        do {
            tmpRect.left = if (run.isRtl) {
                getCharLeft(offset - 1, lineStart, horizontalBounds)
            } else {
                getCharLeft(current, lineStart, horizontalBounds)
            }
            tmpRect.right = if (run.isRtl) {
                getCharRight(current, lineStart, horizontalBounds)
            } else {
                getCharRight(offset - 1, lineStart, horizontalBounds)
            }
            // Unlike the forward search, success here returns the segment's end offset rather than
            // its start.
            if (inclusionStrategy(tmpRect, rect)) return offset

            offset = segmentFinder.nextBoundary(offset)
            // Stops when the finder returns no boundary or the boundary falls at or before the run
            // start.
            if (offset == -1 || offset <= run.start) return -1
            current = segmentFinder.transformedToOriginal(offset).coerceAtLeast(run.start)
        } while (true)
    }

    private fun getCharLeft(offset: Int, lineStart: Int, horizontalBounds: FloatArray): Float {
        // Offset 5 on a line starting at 2 reads index 6 here, and its right edge at index 7.
        return horizontalBounds[(offset - lineStart) * 2]
    }

    private fun getCharRight(offset: Int, lineStart: Int, horizontalBounds: FloatArray): Float {
        return horizontalBounds[(offset - lineStart) * 2 + 1]
    }

    private fun overlapsHorizontally(rect: RectF, left: Float, right: Float): Boolean {
        // Edges are inclusive, so a run whose right edge equals rect.left still counts as
        // overlapping.
        return right >= rect.left && left <= rect.right
    }
}
