/*
 * Builds a DefaultLazyListScrollListener with a nested prefetch count that defaults to 2.
 */
package unnamed

internal fun rememberLazyListScrollState(nestedPrefetchItemCount: Int = 2): LazyListScrollListener =
    DefaultLazyListScrollListener(nestedPrefetchItemCount)
