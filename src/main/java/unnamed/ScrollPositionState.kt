package unnamed

/**
 * Holds the index of the first visible item and its scroll offset.
 *
 * @param initialIndex the initial value for [ScrollPositionState.index]
 * @param initialScrollOffset the initial value for [ScrollPositionState.scrollOffset]
 */
class ScrollPositionState(initialIndex: Int, initialScrollOffset: Int) {
    private val indexState = lookup(initialIndex)
    var index: Int
        get() = indexState.intValue
        set(value) {
            indexState.intValue = value
        }

    private val scrollOffsetState = lookup(initialScrollOffset)
    var scrollOffset: Int
        get() = scrollOffsetState.intValue
        /**
         * Outside code changes the offset only through snapTo or updateScrollOffset.
         */
        private set(value) {
            scrollOffsetState.intValue = value
        }
    private var lastKnownKey: Any? = null

    /**
     * Window of items that follows the first visible index.
     */
    val prefetchState: SlidingWindowState = SlidingWindowState(initialIndex, 30, 100)

    /**
     * Set once a measurement with real items has been applied.
     */
     private var hasMeasured = false

    fun updateFromMeasureResult(measureResult: LazyListMeasureResult) {
        // The key is recorded on every measurement, even before the first one with real items.
        lastKnownKey = measureResult.s()?.key
        // we ignore the index and offset from measureResult until we get at least one
        // measurement with real items. otherwise the initial index and scroll passed to the
        // state would be lost and overridden with zeros.
        if (hasMeasured || measureResult.h() > 0) {
            hasMeasured = true
            val scrollOffset = measureResult.t()
            // A negative offset throws IllegalStateException rather than being clamped.
            check(scrollOffset >= 0f) { "scrollOffset should be non-negative ($scrollOffset)" }
            applyScrollPosition(
                measureResult.s()?.index ?: 0,
                scrollOffset
            )
        }
    }

    /**
     * Immediately snap to a particular item.
     *
     * @param index the target index
     * @param scrollOffset the target scroll offset
     */
    fun snapTo(index: Int, scrollOffset: Int) {
        applyScrollPosition(
            index = index,
            scrollOffset = scrollOffset
        )
        // Clearing the key drops the link to the item that was first before the snap.
        lastKnownKey = null
    }

    /**
     * Sets the scroll offset without changing the index.
     *
     * @param scrollOffset the new, non-negative scroll offset
     */
    fun updateScrollOffset(scrollOffset: Int) {
        check(scrollOffset >= 0f) { "scrollOffset should be non-negative ($scrollOffset)" }
        this.scrollOffset = scrollOffset
    }

    /**
     * Applies new scroll position.
     */
    private fun applyScrollPosition(index: Int, scrollOffset: Int) {
        // A negative index throws IllegalArgumentException before any state changes. The index and
        // the prefetch window are then updated together.
        require(index >= 0f) { "Index should be non-negative ($index)" }
        this.index = index
        prefetchState.setFirstVisibleItem(index)
        this.scrollOffset = scrollOffset
    }

    /**
     * Looks up the current index of the item with the last known key. If it differs from
     * [index], the stored index is updated; the looked-up index is returned.
     */
    fun resolveIndex(itemProvider: ItemProvider, index: Int): Int {
        // Items may have moved since the last measurement, so the index is looked up by the last
        // known key.
        val newIndex = itemProvider.findKeyIndex(lastKnownKey, index)
        if (index != newIndex) {
            this.index = newIndex
            prefetchState.setFirstVisibleItem(newIndex)
        }
        return newIndex
    }
}
