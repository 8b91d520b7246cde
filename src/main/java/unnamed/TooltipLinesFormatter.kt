/*
 * Converts session intervals into chart line segments placed along an x axis whose upper bound is
 * maxX. First, neighbouring intervals that IntervalMetrics reports as continuous and that share a
 * reason are merged. Then each merged interval that is not empty becomes one DataLine, whose
 * weights, shape, colours and tooltip come from IntervalMetrics and TooltipFormatter. Dates are
 * placed in the zone of the injected ZonedClock. Neighbouring weights add extra points so that
 * consecutive segments meet with vertical steps.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import java.time.OffsetDateTime
import java.util.Date

class TooltipLinesFormatter(
    private val tooltipFormatter: TooltipFormatter,
    private val linesFormatter: IntervalMetrics,
    private val timeProvider: ZonedClock,
) : ChartIntervalsConverter {
    // Joins consecutive intervals that are continuous and share the same reason.
    private fun mergeAdjacentIntervals(
        intervals: List<SessionResult.SuccessResult.Interval>
    ): List<SessionResult.SuccessResult.Interval> {
        // An empty input is returned unchanged. Otherwise the first interval seeds the merged
        // list.
        if (intervals.isEmpty()) return intervals
        val merged = mutableListOf<SessionResult.SuccessResult.Interval>()
        merged.add(intervals[0])
        for (it in 1 until intervals.size) {
            val interval = intervals[it]
            if (linesFormatter.isContinuous(
                    merged.last(),
                    interval
                ) && merged.last().reason == interval.reason
            ) {
                // Continuity is checked against the already extended last entry, so three
                // continuous same-reason intervals collapse into one running from the first start
                // to the third end.
                merged[merged.lastIndex] =
                    merged.last().copy(end = interval.end)
            } else {
                merged.add(interval)
            }
        }

        return merged
    }

    private fun Date.toOffsetDateTime(): OffsetDateTime {
        return this
            .toInstant()
            .atZone(timeProvider.zone)
            .toOffsetDateTime()
    }

    override fun createSegments(
        intervals: List<SessionResult.SuccessResult.Interval>,
        maxX: Float
    ): List<GraphData.DataLine> {
        val list = mergeAdjacentIntervals(intervals)
        val segmentResult = mutableListOf<GraphData.DataLine>()
        for (it in list.indices) {
            val nextList = mutableListOf<GraphData.DataLine.Point>()
            val interval = list[it]
            if (linesFormatter.isEmpty(interval)) continue
            val localStart = interval.start.toOffsetDateTime()
            val localEnd = interval.end.toOffsetDateTime()
            val start = localStart.toMinutes()
            var end = localEnd.toMinutes()
            // An interval ending on a later day is shifted past the end of the axis.
            if (localStart.toLocalDate().isBefore(localEnd.toLocalDate())) {
                // For example, with maxX 1440, an end of 60 becomes 1500, which stays after a
                // start of 1380.
                end += maxX
            }
            val endWeight = linesFormatter.getWeight(interval)

            // Every segment but the first begins at the previous interval's weight, drawing a
            // vertical step to this interval's weight at start.
            if (it > 0) {
                val startWeight = linesFormatter.getWeight(list[it - 1])
                nextList.add(GraphData.DataLine.Point(start, startWeight))
            }

            nextList.add(GraphData.DataLine.Point(start, endWeight))
            nextList.add(GraphData.DataLine.Point(end, endWeight))

            if (it < list.size - 1) {
                val nextStartWeight = linesFormatter.getWeight(list[it + 1])
                // The drop to 0 at end happens only when the next weight is exactly 0f. Otherwise
                // the next segment's own leading point draws the step.
                if (nextStartWeight == 0f)
                    nextList.add(GraphData.DataLine.Point(end, 0f))
            }
            segmentResult.add(
                GraphData.DataLine(
                    points = nextList.toList(),
                    shape = linesFormatter.getShape(list[it]),
                    color = Color(linesFormatter.getEnd(list[it])),
                    underLineColor = Color(linesFormatter.getStart(list[it])),
                    tooltip = tooltipFormatter(list[it])
                )
            )
        }
        return segmentResult
    }
}
