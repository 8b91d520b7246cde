/*
 * Maps flat item indexes onto intervals of content, and resolves each item's key and content type
 * through its index within the owning interval.
 */
package unnamed

abstract class IntervalList<T : IntervalList.IntervalContent> {
    /**
     * The total count of items.
     */
    val itemCount: Int
        get() = intervals.size()

    abstract val intervals: IndexedSource<T>

    fun getKey(index: Int): Any {
        val interval = intervals[index]
        // For example, index 7 in an interval starting at 5 gives local index 2.
        val localIntervalIndex = index - interval.startIndex
        // Without a key lambda, the key comes from itemKey on the global index.
        return interval.value.key?.invoke(localIntervalIndex)
            ?: itemKey(index)
    }

    fun getContentType(index: Int): Any? {
        val interval = intervals[index]
        val localIntervalIndex = index - interval.startIndex
        return interval.value.type(localIntervalIndex)
    }

    interface IntervalContent {
        val key: ((index: Int) -> Any)?
            get() = null

        val type: (index: Int) -> Any?
            get() = { null }
    }
}
