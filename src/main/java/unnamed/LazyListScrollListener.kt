/*
 * Declares lazy-list callbacks for scroll deltas, scroll stops and first-visible-item changes;
 * getScrollSpec defaults to null.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope

internal interface LazyListScrollListener {

    fun IndexedItemProvider.onScroll(
        delta: Float,
        layoutInfo: ListLayoutSpec
    )

    fun IndexedItemProvider.onScrollStopped(
        layoutInfo: ListLayoutSpec
    )

    fun getScrollSpec(): PrefetchRequestHandler? = null

    fun LazyItemScope.onFirstVisibleItemChanged(
        firstVisibleItemIndex: Int
    )

}
