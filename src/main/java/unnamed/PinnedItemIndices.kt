/*
 * Collects the item indices to keep: pinned items found by key that lie outside the beyond-bounds
 * range come first, then every index in that range.
 */
package unnamed

import kotlin.ranges.IntRange

fun ItemProvider2.getPinnedIndices(
    pinnedItemList: PinnedItemList,
    beyondBoundsInfo: IntervalList3,
): List<Int> {
    // With no beyond-bounds interval and no pinned items, there is nothing to keep.
    if (!beyondBoundsInfo.hasIntervals() && pinnedItemList.isEmpty()) {
        return emptyList()
    }
    val pinnedIndices = mutableListOf<Int>()

    val pinnedItemsWithinBounds =
        if (beyondBoundsInfo.hasIntervals()) {
            // The end is clamped to the last item, for example start 8 and end 12 with itemCount
            // 10 give 8..9.
            IntRange(
                beyondBoundsInfo.start,
                beyondBoundsInfo.end.coerceAtMost(itemCount - 1),
            )
        } else {
            IntRange.EMPTY
        }

    for (i in 0 until pinnedItemList.size) {
        val item = pinnedItemList[i]
        val index =
            findKeyIndex(this, item.key, item.index)
        // Indices inside the range are skipped here because the second loop adds them, which
        // avoids duplicates, and indices outside 0 until itemCount are dropped.
        if (
            index !in pinnedItemsWithinBounds &&
            index >= 0 &&
            index < itemCount
        ) {
            pinnedIndices += index
        }
    }

    for (index in pinnedItemsWithinBounds) {
        pinnedIndices += index
    }

    return pinnedIndices
}
