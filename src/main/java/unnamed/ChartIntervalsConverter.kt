package unnamed

/**
 * Turns the intervals of a day into the lines of a chart whose x axis runs from 0 to [maxX]
 * minutes.
 */
interface ChartIntervalsConverter {
    fun createSegments(intervals: List<TimelineInterval>, maxX: Float): List<GraphData.DataLine>
}
