/*
 * Measures lazy-list items by index. It fetches the key and content type from itemProvider,
 * measures the content through measureScope, and hands the placeables to the subclass's
 * createItem. provideSpan ignores lane and span and simply delegates to measureItem with the given
 * constraints.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.c
import androidx.compose.foundation.layout.measure
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

abstract class LazyItemMeasurer(
    constraints: Long,
    isVertical: Boolean,
    private val itemProvider: ItemProvider,
    private val measureScope: LazyItemMeasureScope
) : SpanProvider<LazyListVisibleItem> {

    /**
     * Child constraints are unbounded along the scroll axis. A vertical list takes maxWidth from
     * the incoming constraints and leaves maxHeight at Int.MAX_VALUE; a horizontal list does the
     * reverse.
     */
    val childConstraints = ConstraintsFactory.create(
        maxWidth = if (isVertical) Constraints.l(constraints) else Int.MAX_VALUE,
        maxHeight = if (!isVertical) Constraints.k(constraints) else Int.MAX_VALUE
    )

    val spanLayout: c
        get() = itemProvider.spanLayout

    abstract fun createItem(
        index: Int,
        key: Any,
        contentType: Any?,
        placeables: List<Placeable>,
        constraints: Long
    ): LazyListVisibleItem

    override fun provideSpan(
        index: Int,
        lane: Int,
        span: Int,
        constraints: Long
    ): LazyListVisibleItem {
        return measureItem(index, constraints)
    }

    fun measureItem(index: Int, constraints: Long = childConstraints): LazyListVisibleItem {
        return createItem(
            index = index,
            key = itemProvider.getKey(index),
            contentType = itemProvider.getContentType(index),
            placeables = measureScope.measure(index, constraints),
            constraints = constraints
        )
    }
}
