/*
 * Per-interval lookups for a timeline: line style, start and end, weight, emptiness, and whether
 * an interval continues from the previous one.
 */
package unnamed

/**
 * Provides display values for timeline intervals.
 */
interface IntervalMetrics {
    fun getShape(timelineInterval: TimelineInterval): GraphData.LineStyle
    fun getStart(interval: TimelineInterval): Long
    fun getEnd(interval: TimelineInterval): Long
    fun isContinuous(timelineIntervalPrevious: TimelineInterval, timelineInterval: TimelineInterval): Boolean
    fun getWeight(interval: TimelineInterval): Float
    fun isEmpty(interval: TimelineInterval): Boolean
}
