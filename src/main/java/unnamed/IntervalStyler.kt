/*
 * Supplies IntervalMetrics for timeline intervals: colours come from EnergyFlowStyle, while line
 * style and weight come from each interval's chargingPower.
 */
package unnamed

import unnamed.GraphData.LineStyle

class IntervalStyler : IntervalMetrics {

    /**
     * Returns an EnergyFlowStyle colour keyed by source; getEnd applies it to the interval's
     * reason.
     */
    private fun durationFor(source: IntervalSource) : Long {
        return EnergyFlowStyle.getColor(source)
    }

    override fun getStart(interval: TimelineInterval) = EnergyFlowStyle.defaultColor

    override fun getShape(interval: TimelineInterval): LineStyle {
        return when (interval.chargingPower.type) {
            IntervalKind.Measurement -> LineStyle.Solid
            IntervalKind.Plan -> LineStyle.Dashed
        }
    }

    override fun getEnd(interval: TimelineInterval) = durationFor(interval.reason)

    override fun isContinuous(firstInterval: TimelineInterval, secondInterval: TimelineInterval) = firstInterval.chargingPower == secondInterval.chargingPower

    override fun getWeight(interval: TimelineInterval) = interval.chargingPower.kw

    /**
     * Only an exact 0.0 kW counts as empty.
     */
    override fun isEmpty(interval: TimelineInterval) = interval.chargingPower.kw == 0.0f
}
