package unnamed

/**
 * Texts and series of a chart: the x-axis [labels], the y-axis step labels, the legend and the
 * totals shown under the chart, plus the lines themselves.
 */
interface ChartFormatter : ChartIntervalsConverter {
    val labels: List<UiText>

    /**
     * The charging speed in W as a kW value and its unit.
     */
    fun buildKwAxisLabels(kW: Double): List<UiText>

    /**
     * One legend entry per energy source that delivered power.
     */
    fun buildLineSeries(intervals: List<TimelineInterval>): List<GraphData.LegendComponent>

    /**
     * [steps] labels from this value down to 0, in [unit].
     */
    fun Float.buildStepLabels(unit: String, steps: Int): List<UiText>

    /**
     * The charged energy in kWh and its unit.
     */
    fun buildKwhAxisLabels(kWh: Float): List<UiText>
}
