/*
 * Pins the sticky header for the first visible item: it finds the current and next header indexes,
 * reads their offsets from the visible items, then measures and places the current header. The
 * result replaces its visible entry or is prepended.
 */
package unnamed

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.offset

/**
 * Computes the position of the sticky header belonging to the first visible item and updates
 * [composedVisibleItems] accordingly.
 * This might be different from the header's own position since the next sticky header is also
 * taken into account.
 */
fun placeStickyHeader(
    composedVisibleItems: MutableList<LazyListVisibleItem>,
    itemProvider: LazyItemMeasurer,
    headerIndexes: List<Int>,
    beforeContentPadding: Int,
    layoutWidth: Int,
    layoutHeight: Int,
): LazyListVisibleItem? {
    val firstVisibleItemIndex = composedVisibleItems.first().index

    var currentHeaderIndex = -1
    var nextHeaderIndex = -1

    // headerIndexes must be ascending, because the scan keeps the last header at or before the
    // first visible item. For example, headers [0,5,9] with first item 7 give current 5 and next
    // 9.
    headerIndexes.apply {
        for (i in indices) {
            if (get(i) <= firstVisibleItemIndex) {
                currentHeaderIndex = get(i)
                nextHeaderIndex = getOrElse(i + 1) { -1 }
            } else {
                break
            }
        }
    }

    // Int.MIN_VALUE marks a header not found among the visible items.
    var currentHeaderOffset: Int = Int.MIN_VALUE

    var nextHeaderOffset: Int = Int.MIN_VALUE

    var currentHeaderListPosition = -1
    val visibleItems = composedVisibleItems.size
    for (i in 0 until visibleItems) {
        val visibleItem = composedVisibleItems[i]
        when {
            visibleItem.index == currentHeaderIndex -> {
                currentHeaderOffset = visibleItem.offset
                currentHeaderListPosition = i
            }

            visibleItem.index == nextHeaderIndex -> nextHeaderOffset = visibleItem.offset
        }
    }

    val currentHeader: LazyListVisibleItem = currentHeaderIndex.let {
        if (it != -1) {
            itemProvider.measureItem(it).apply {
                isPinned = true
                // The header sticks at the top padding edge but sits lower if its own offset is
                // further down.
                val topOffset = when (currentHeaderOffset) {
                    Int.MIN_VALUE -> -beforeContentPadding

                    else -> (-beforeContentPadding).coerceAtLeast(currentHeaderOffset)
                }
                // The position is capped so the header ends where the next header starts; for
                // example, a next offset of 30 with size 40 places it at -10.
                place(
                    when (nextHeaderOffset) {
                        Int.MIN_VALUE -> topOffset
                        else -> topOffset.coerceAtMost(
                            nextHeaderOffset - this.size
                        )
                    }, layoutWidth, layoutHeight
                )
            }
        } else null
    } ?: return null

    if (currentHeaderListPosition != -1) {
        composedVisibleItems[currentHeaderListPosition] = currentHeader
    } else {
        composedVisibleItems.add(0, currentHeader)
    }
    return currentHeader
}
