/*
 * Precomputes keys for the positions in nearestRange, clamped to the size reported by the
 * intervals, so b maps a key back to its index and c maps an index to its key. Keys not found give
 * -1 and indexes outside the range give null.
 */
package unnamed

class IntervalLookup(
    nearestRange: IntRange,
    intervalContent: IntervalList<*>
) : androidx.compose.foundation.lazy.layout.c {
    private val keyToIndex: ObjectIndexMap<Any>
    private val items: Array<Any?>
    private val startIndex: Int

    init {
        val intervals = intervalContent.getIntervals()

        val first = nearestRange.first
        check(first >= 0) { "negative nearestRange.first" }
        // Clamps the end, e.g. range 5..20 with size 10 gives 5..9; size 0 gives last -1 < first,
        // leaving both tables empty.
        val last = minOf(nearestRange.last, intervals.getSize() - 1)
        if (last < first) {
            keyToIndex = ObjectIndexMaps.empty()
            items = arrayOfNulls(0)
            startIndex = 0
        } else {
            val size = last - first + 1
            items = arrayOfNulls(size)
            startIndex = first
            val map = MutableObjectIndexMap<Any>(size)
            intervals.chunked(first, last) { interval ->
                val key = interval.value.key
                // Each interval is trimmed to first..last, e.g. an interval starting at 3 with
                // size 4 inside 5..9 covers 5..6.
                var index = maxOf(first, interval.startIndex)
                val end = minOf(last, interval.startIndex + interval.size - 1)
                if (index <= end) {
                    while (true) {
                        // The interval's key function gets the offset within the interval; if it
                        // has none or returns null, the key derives from the absolute index.
                        val obj = key?.invoke(index - interval.startIndex)
                            ?: ListItemKeys.itemKey(index)
                        map.set(obj, index)
                        items[index - startIndex] = obj
                        if (index == end) {
                            return@chunked
                        }
                        index++
                    }
                }
            }
            keyToIndex = map
        }
    }

    override fun b(key: Any): Int {
        // findKeyIndex returns a negative slot when the key is absent; otherwise the slot's stored
        // value is the item index.
        return keyToIndex.findKeyIndex(key).takeIf { it >= 0 }
            ?.let(this.keyToIndex.values::get) ?: -1
    }

    override fun c(index: Int): Any? {
        val index2 = index - this.startIndex
        return if (index2 >= 0 && index2 <= this.items.lastIndex) {
            this.items[index2]
        } else {
            null
        }
    }
}
