/*
 * Collects the items that a LazyListScope builder declares into an interval list, with one
 * interval for each item call and one for each items batch. The builder runs once, in the
 * constructor. Sticky items are stored as ordinary one-item intervals, and their positions are
 * also recorded for stickyItemsIndices.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent

internal class LazyListIntervalContent(
    content: LazyListScope.() -> Unit
) : LazyLayoutIntervalContent<ItemProviderFactory>(), LazyListScope {
    override val intervals = IntervalList<ItemProviderFactory>()

    // Interval positions at which sticky items were added.
    private var stickyIndices: MutableList<Int>? = null

    init {
        // Kotlin runs property initializers and init blocks in declaration order. intervals and
        // stickyIndices must therefore stay declared above this block, or they would be reset
        // after the builder filled them.
        apply(content)
    }

    override fun item(
        key: Any?,
        contentType: Any?,
        content: @Composable ItemPlacementAnimator.() -> Unit,
    ) {
        // A null key passes no key function. Otherwise the key function returns key for every
        // index.
        intervals.addInterval(
            size = 1,
            content = ItemProviderFactory(
                key?.let { { key } },
                { contentType },
                { content() }
            )
        )
    }

    override fun stickyItem(
        key: Any?,
        contentType: Any?,
        content: @Composable ItemPlacementAnimator.() -> Unit,
    ) {
        val stickyIndices = stickyIndices ?: mutableListOf<Int>().also { stickyIndices = it }
        // Stores intervals.size before item() appends, so with two plain items already added, 2 is
        // recorded.
        stickyIndices.add(intervals.size)
        item(key = key, contentType = contentType, content = content)
    }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable ItemPlacementAnimator.(index: Int) -> Unit,
    ) {
        intervals.addInterval(
            size = count,
            content = ItemProviderFactory(
                key = key,
                type = contentType,
                itemContent = itemContent
            )
        )
    }

    /**
     * Returns an empty list when no sticky item was added.
     */
    val stickyItemsIndices: List<Int>
        get() = stickyIndices ?: emptyList()
}
