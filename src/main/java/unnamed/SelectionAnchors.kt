/*
 * Computes selection endpoints (anchors) over paragraphs described by SelectionLayout and
 * ParagraphInfo. buildSelection resolves start and end through resolveBoundary, which keeps a
 * paragraph's raw edge unless that paragraph holds the target slot, and otherwise expands the edge
 * with a BoundaryFunction. normalizeSelection snaps single-paragraph selections to TextBoundaries
 * word edges when SelectionChecks asks for it. reanchor decides between keeping the previous
 * anchor, using the raw offset or recomputing a word-based anchor on the current line through
 * findAnchorOnLine; that recomputation is lazy.
 */
package unnamed

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.selection.BoundaryFunction
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.offset

internal object SelectionAnchors {

    internal fun createSelection(layout: SelectionLayout, cursor: BoundaryFunction): TextSelection {
        return buildSelection(layout, cursor)
    }

    internal fun createAnchor(paragraph: ParagraphInfo, currentLine: Int, currentOffset: Int, otherOffset: Int, isStart: Boolean, crossed: Boolean): AnchorInfo {
        return paragraph.findAnchorOnLine(currentLine, currentOffset, otherOffset, isStart, crossed)
    }

    internal fun reanchor(layout: SelectionLayout, paragraph: ParagraphInfo, previousSelectionAnchor: AnchorInfo): AnchorInfo {
        return resolveAnchor(layout, paragraph, previousSelectionAnchor)
    }

    internal fun Lazy<Int>.lazyInt(): Int {
        return this.unwrapInt()
    }

    private fun buildSelection(layout: SelectionLayout, cursor: BoundaryFunction): TextSelection {
        // Crossed means the handles are reversed; this flag both picks boundary sides below and is
        // stored on the result.
        val isCrossed = (layout.crossingState == CrossingState.CROSSED)

        return TextSelection(
            start = resolveBoundary(paragraph = layout.startParagraph, isCrossed = isCrossed, isLeft = true, targetSlot = layout.startSlot, cursor = cursor),
            end = resolveBoundary(paragraph = layout.endParagraph, isCrossed = isCrossed, isLeft = false, targetSlot = layout.endSlot, cursor = cursor),
            handlesCrossed = isCrossed
        )
    }

    private fun resolveBoundary(paragraph: ParagraphInfo, isCrossed: Boolean, isLeft: Boolean, targetSlot: Int, cursor: BoundaryFunction
    ): AnchorInfo {
        val rawLimit = if (isLeft) paragraph.startOffset else paragraph.endOffset

        // A paragraph that does not hold the requested slot is anchored at its raw start or end,
        // with no word expansion.
        return if (targetSlot != paragraph.slot) {
            paragraph.anchorAt(rawLimit)
        } else {
            val center = cursor.invoke(paragraph, rawLimit)
            // The XOR makes an uncrossed selection grow outward: the left edge takes the range
            // start and the right edge takes the range end. When crossed, the two swap.
            val finalOffset = if (isCrossed xor isLeft) center.start else center.end

            paragraph.anchorAt(finalOffset)
        }
    }

    /**
     * Only offset and bidi direction change; the direction is re-read at the new offset because it
     * can differ there.
     */
    private fun withOffset(anchor: AnchorInfo, info: ParagraphInfo, newOffset: Int): AnchorInfo {
        return anchor.copy(
            direction = info.layout.getBidiRunDirection(newOffset),
            offset = newOffset
        )
    }

    internal fun normalizeSelection(selection: TextSelection, layout: SelectionLayout): TextSelection {
        if (!SelectionChecks.needsNormalization(selection, layout)) {
            return selection
        }

        val text = layout.paragraph.text

        // Only single-paragraph layouts with a previous selection and non-empty text are snapped;
        // all other selections come back unchanged.
        return if (layout.paragraphCount <= 1 && layout.previousSelection != null && text.isNotEmpty()) {
            snapToWordBoundary(selection, layout)
        } else {
            selection
        }
    }

    private fun snapToWordBoundary(selection: TextSelection, layout: SelectionLayout): TextSelection {
        val paragraph = layout.paragraph
        val text = paragraph.text
        val offset = paragraph.startOffset
        val length = text.length

        // Text is non-empty here, so length is above 0 and the 0 and length branches cannot both
        // match.
        return when (offset) {

            // Start of the text: move to the next boundary
            0 -> {
                val nextWord = TextBoundaries.nextBoundary(text, 0)

                // In LTR layouts the start anchor moves, in RTL the end anchor does;
                // handlesCrossed is set explicitly in each branch.
                if (layout.isLtr) {
                    selection.copy(
                        start = withOffset(selection.start, paragraph, nextWord),
                        handlesCrossed = true
                    )
                } else {
                    selection.copy(
                        end = withOffset(selection.end, paragraph, nextWord),
                        handlesCrossed = false
                    )
                }
            }

            // End of the text: move to the previous boundary
            length -> {
                val prevWord = TextBoundaries.previousBoundary(text, length)

                if (layout.isLtr) {
                    selection.copy(
                        start = withOffset(selection.start, paragraph, prevWord),
                        handlesCrossed = false
                    )
                } else {
                    selection.copy(
                        end = withOffset(selection.end, paragraph, prevWord),
                        handlesCrossed = true
                    )
                }
            }

            // Inside the text: the direction depends on whether the previous selection was crossed
            else -> {
                val wasCrossed = layout.previousSelection?.handlesCrossed == true
                // LTR and uncrossed, or RTL and crossed, push to the previous boundary; the other
                // two combinations push to the next.
                val pushLeft = layout.isLtr xor wasCrossed

                val newOffset = if (pushLeft) {
                    TextBoundaries.previousBoundary(text, offset)
                } else {
                    TextBoundaries.nextBoundary(text, offset)
                }

                if (layout.isLtr) {
                    selection.copy(
                        start = withOffset(selection.start, paragraph, newOffset),
                        handlesCrossed = wasCrossed
                    )
                } else {
                    selection.copy(
                        end = withOffset(selection.end, paragraph, newOffset),
                        handlesCrossed = wasCrossed
                    )
                }
            }
        }
    }

    private fun ParagraphInfo.isBeyondLimit(currentRawOffset: Int, isStart: Boolean): Boolean {
        // -1: there is no previous anchor offset
        if (anchorOffset == -1) return true
        if (currentRawOffset == anchorOffset) return false

        // For an uncrossed start handle, intent is true, so being beyond means lying before the
        // anchor: with anchor 10, offset 7 gives true and 12 gives false. Other combinations
        // invert this.
        val intent = if (isStart) ((crossingState != CrossingState.CROSSED)) else ((crossingState == CrossingState.CROSSED))
        return !(if (intent) (currentRawOffset >= anchorOffset) else (currentRawOffset <= anchorOffset))
    }

    private fun ParagraphInfo.findAnchorOnLine(currentLine: Int, currentOffset: Int, otherOffset: Int, isStart: Boolean, crossed: Boolean): AnchorInfo {
        // Each edge of the word around currentOffset is kept only if it lies on currentLine.
        // Otherwise it falls back to that line's start or end, or to the last line's edge when
        // currentLine is past lineCount.
        val leadOffset = layout.getWordBoundary(currentOffset)
        val bottomOffset = if (layout.getLineForOffset(leadOffset.start) == currentLine) {
            leadOffset.start

        } else if (currentLine >= layout.lineCount) {
            layout.getLineStart(layout.lineCount - 1)

        } else {
            layout.getLineStart(currentLine)
        }

        val topOffset = if (layout.getLineForOffset(leadOffset.end) == currentLine) {
            leadOffset.end

        } else if (currentLine >= layout.lineCount) {
            layout.getLineEnd(layout.lineCount - 1)

        } else {
            layout.getLineEnd(currentLine)
        }

        // If one word edge coincides with the opposite handle, the other edge is used so the
        // selection does not collapse to zero width.
        if (bottomOffset == otherOffset) return anchorAt(topOffset)
        if (topOffset == otherOffset) return anchorAt(bottomOffset)

        // For word 4..9 and currentOffset 6, the first rule picks 4 because 6 is not past 9, while
        // the second picks 9 because 6 is at or after 4.
        val isTopIntent = if (isStart != crossed) currentOffset > topOffset else (currentOffset >= bottomOffset)

        val targetOffset = if (isTopIntent) topOffset else bottomOffset

        return anchorAt(targetOffset)
    }

    private fun resolveAnchor(layout: SelectionLayout, paragraph: ParagraphInfo, previousSelectionAnchor: AnchorInfo): AnchorInfo {
        // LTR layouts resolve against the start side and slot, RTL layouts against the end side
        // and slot.
        val rawLimit = if (layout.isLtr) paragraph.startOffset else paragraph.endOffset
        val activeTargetSlot = if (layout.isLtr) layout.startSlot else layout.endSlot

        if (activeTargetSlot != paragraph.slot) {
            return paragraph.anchorAt(rawLimit)
        }

        // The unsynchronized lazy defers the line lookup, so the early return above and the
        // mismatch return below never compute it. resetAnchor and the line comparison share one
        // evaluation.
        val currentLine by lazy(LazyThreadSafetyMode.NONE) { paragraph.layout.getLineForOffset(rawLimit) }
        val otherOffset = if (layout.isLtr) paragraph.endOffset else paragraph.startOffset

        // Anchor recomputed on the current line, evaluated only when needed
        val resetAnchor = lazy(LazyThreadSafetyMode.NONE) { createAnchor(paragraph, currentLine, rawLimit, otherOffset, layout.isLtr, layout.crossingState == CrossingState.CROSSED) }

        // An anchor from a different selectable cannot be reused, so a fresh anchor is computed on
        // the current line.
        if (paragraph.selectableId != previousSelectionAnchor.selectableId) return resetAnchor.unwrapAnchor()

        // The raw edge has not moved from the stored anchor offset, so the previous anchor is
        // returned unchanged, direction included.
        if (rawLimit == paragraph.anchorOffset) {
            return previousSelectionAnchor
        }

            val stableAnchorLine = paragraph.layout.getLineForOffset(paragraph.anchorOffset)
            // The edge moved to a line other than the stored anchor's, so the anchor is recomputed
            // for the new line.
            if (currentLine != stableAnchorLine) return resetAnchor.unwrapAnchor()

            val intendedOffset = previousSelectionAnchor.offset
            val intendedLine = paragraph.layout.getWordBoundary(intendedOffset)
            // If the edge has not gone past the stored anchor, it is taken as-is without word
            // snapping.
            if (!paragraph.isBeyondLimit(rawLimit, layout.isLtr)) return paragraph.anchorAt(rawLimit)

            // Past the anchor, word snapping resumes only if the previous anchor sat exactly on an
            // edge of its word; a mid-word previous anchor keeps the raw offset.
            if (intendedOffset == intendedLine.start || intendedOffset == intendedLine.end) return resetAnchor.unwrapAnchor()

            return paragraph.anchorAt(rawLimit)
    }

    /**
     * Reads the lazy's value as Int, which forces evaluation on first access; lazyInt exposes
     * this.
     */
    private fun <T> Lazy<T>.unwrapInt(): Int {
        return (this as Lazy<Int>).value
    }

    private fun <T> Lazy<T>.unwrapAnchor(): AnchorInfo {
        return (this as Lazy<AnchorInfo>).value
    }
}
