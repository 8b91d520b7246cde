package unnamed

/**
 * A lazy list's scroll offset as its semantics estimate it: every item before the first visible
 * one counts as 500 px.
 */
internal fun estimatedLazyScrollOffset(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int): Float =
    (firstVisibleItemScrollOffset + firstVisibleItemIndex * 500).toFloat()

/** The estimated largest offset: 100 px past the current one while the list can still scroll forward. */
internal fun estimatedLazyMaxScrollOffset(
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int,
    canScrollForward: Boolean,
): Float {
    val offset = estimatedLazyScrollOffset(firstVisibleItemIndex, firstVisibleItemScrollOffset)
    return if (canScrollForward) offset + 100 else offset
}

/** The semantic scroll state of a lazy list: [createLazyListScrollAdapter] builds it as a [CarouselState]. */
typealias LazyListSemanticState = CarouselState
