/*
 * Keeps an unordered collection of validated index intervals and reports the smallest start and
 * the largest end across all of them.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector

internal class IntervalList3 {
    internal data class Interval(val start: Int, val end: Int) {
        init {
            require(start >= 0) { "negative start index" }
            require(end >= start) { "end index greater than start" }
        }
    }

    private val intervals = MutableVector<Interval>()

    val isEmpty: Boolean
        get() = intervals.isEmpty()

    val start: Int
        get() {
            // Scans every interval for the smallest start. first() throws on an empty vector, so
            // callers must check isEmpty first, and the same holds for end.
            var min = intervals.first().start
            intervals.forEach { interval ->
                min = minOf(min, interval.start)
            }
            require(min >= 0) { "negative minIndex" }
            return min
        }

    val end: Int
        get() {
            var max = intervals.first().end
            intervals.forEach { interval ->
                max = maxOf(max, interval.end)
            }
            return max
        }

    fun addInterval(start: Int, end: Int): Interval {
        val interval = Interval(start, end)
        intervals.add(interval)
        return interval
    }

    /**
     * Interval is a data class, so this removes one entry with the same start and end.
     */
    fun removeInterval(interval: Interval) {
        intervals.remove(interval)
    }
}
