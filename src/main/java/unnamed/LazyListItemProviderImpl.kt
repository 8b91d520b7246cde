/*
 * Adapts a lazy list's interval content to ItemProvider. Count, content types and sticky indices
 * come straight from intervalContent, while key and index lookups consult keyIndexMap first. Item
 * finds the interval covering a global index and renders that interval's content at a position
 * local to it, inside LazyItemHolder with the state's pinned items. Equality and hashing depend
 * only on intervalContent.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Interval

internal class LazyListItemProviderImpl(
    private val state: LazyListState,
    private val intervalContent: LazyListIntervalContent,
    override val itemScope: LazyItemAnimator,
    override val keyIndexMap: LazyLayoutKeyIndexMap
) : ItemProvider {
    override val itemCount: Int
        get() = intervalContent.itemCount

    override fun getIndex(key: Any): Int = keyIndexMap.getIndex(key)

    /**
     * When the map has no key for this index, the key that intervalContent gives for it is used
     * instead.
     */
    override fun getKey(index: Int): Any = keyIndexMap.getKey(index) ?: intervalContent.getItemKey(index)

    @Composable
    override fun Item(index: Int, key: Any) {
        LazyItemHolder(key, index, state.pinnedItems) {
            val interval: Interval<ItemProviderInterval?> = intervalContent.intervals[index]
            // Example: global index 7 in an interval starting at 5 gives local index 2.
            val localIndex = index - interval.startIndex
            (interval.value as ItemProviderFactory).itemContent(itemScope, localIndex)
        }
    }

    override fun getContentType(index: Int): Any? {
        return intervalContent.getContentType(index)
    }

    override val stickyIndices: List<Int>
        get() = intervalContent.stickyItemsIndices

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyListItemProviderImpl) return false

        // the identity of this class is represented by intervalContent object.
        return intervalContent == other.intervalContent
    }

    override fun hashCode(): Int = intervalContent.hashCode()
}
