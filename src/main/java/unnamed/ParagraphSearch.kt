package unnamed

import androidx.compose.ui.text.TextRange

/**
 * Find a paragraph index, within the paragraph list, of the paragraph at a given index within the
 * text buffer.
 *
 * @param paragraphInfoList the list of [ParagraphInfo] to perform a binary search
 * @param index an offset of a text buffer
 * @return an index to the array that represents a [ParagraphInfo] which covers [index].
 */
internal fun findParagraphByIndex(paragraphInfoList: List<ParagraphInfo>, index: Int): Int =
    paragraphInfoList.binarySearch {
        // Ranges are half-open [startIndex, endIndex), so with paragraphs [0,5) and [5,10) index 5
        // finds the second. This needs a sorted list without overlaps; a miss gives a negative
        // result.
        if (it.startIndex > index) {
            1
        } else if (it.endIndex <= index) {
            -1
        } else {
            0
        }
    }

/**
 * Find a paragraph index, within the paragraph list, of a paragraph which range contains a line
 * with the line index given in parameter.
 *
 * @param paragraphInfoList the list of [ParagraphInfo] to perform a binary search
 * @param lineIndex the index of the line
 * @return an index to the array that represents a [ParagraphInfo] which contains a
 * line at [lineIndex].
 */
internal fun findParagraphByLineIndex(
    paragraphInfoList: List<ParagraphInfo>,
    lineIndex: Int,
): Int = paragraphInfoList.binarySearch {
    // Same half-open rule as the text search, applied to line indices.
    if (it.startLineIndex > lineIndex) {
        1
    } else if (it.endLineIndex <= lineIndex) {
        -1
    } else {
        0
    }
}

/**
 * Find a paragraph index, within the paragraph list, of a paragraph which its vertical range
 * contains the given Y position.
 *
 * @param paragraphInfoList the list of [ParagraphInfo] to perform a binary search
 * @param y y position
 * @return an index to the array that represents a paragraph which vertically contains [y].
 */
internal fun findParagraphByY(paragraphInfoList: List<ParagraphInfo>, y: Float): Int {
    // A y above the first paragraph clamps to index 0.
    if (y <= 0) return 0
    // A y at or below the last bottom clamps to the last paragraph; an empty list throws here.
    if (y >= paragraphInfoList.last().bottom) return paragraphInfoList.lastIndex
    return paragraphInfoList.binarySearch {
        if (it.top > y) {
            1
        } else if (it.bottom <= y) {
            -1
        } else {
            0
        }
    }
}

/**
 * Performs the given action on each non-empty paragraph in this list in the given range.
 *
 * @param paragraphInfoList the list of [ParagraphInfo] to perform a search
 * @param range the range of the text to be searched
 * @param action the callback action for each paragraph
 */
internal inline fun forEachParagraphInRange(
    paragraphInfoList: List<ParagraphInfo>,
    range: TextRange,
    action: (paragraph: ParagraphInfo) -> Unit,
) {
    val startIndex = findParagraphByIndex(paragraphInfoList, range.start).let {
        if (it < 0) -(it + 1) else it
    }
    for (index in startIndex until paragraphInfoList.size) {
        val paragraphInfo = paragraphInfoList[index]
        // A paragraph starting exactly at range.end lies outside the range and ends the loop.
        if (paragraphInfo.startIndex >= range.end) {
            break
        }

        // Empty paragraphs are skipped and never reach the action.
        if (paragraphInfo.startIndex != paragraphInfo.endIndex) {
            action(paragraphInfo)
        }
    }
}
