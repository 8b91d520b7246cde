/*
 * Maps a session result to the chart's load state. Errors become Error, and sessions whose
 * intervals have no non-zero alpha become Empty. Otherwise the formatter builds the lines, axes,
 * legend and totals, which are wrapped as GraphData in Success.
 */
package unnamed

internal class ChartStateMapper(private val formatter: ChartFormatter) : ChartEntityConverter2 {
    override fun SessionResult.toChartState(speed: Double): LoadState {
        return when (val session = this) {
            SessionResult.ErrorResult -> LoadState.Error

            is SessionResult.SuccessResult -> {
                if (!session.intervals.hasNonZeroAlpha()) LoadState.Empty
                else {
                    // The same 1440 value is the segment width and the x-axis maximum, so lines
                    // and x labels share one scale.
                    val lines: List<GraphData.DataLine> = this@ChartStateMapper.formatter.createSegments(session.intervals, 1440.0f)
                    val xAxis: GraphData.Axis = GraphData.Axis(1440.0f, 0.0f, this@ChartStateMapper.formatter.labels)
                    // The y-axis tops out at the session's maximum charging power, so the highest
                    // interval reaches the top.
                    val yAxis: GraphData.Axis = GraphData.Axis(session.maxChargingPowerInKw, 0.0f, with(this@ChartStateMapper.formatter) { session.maxChargingPowerInKw.buildStepLabels("kW", 5) })
                    val legend: List<GraphData.LegendComponent> = this@ChartStateMapper.formatter.buildLineSeries(session.intervals)
                    // The first total shows the speed passed in, and the second shows the
                    // session's energy in kWh.
                    val totalComponents: List<GraphData.TotalComponent> = listOf(GraphData.TotalComponent(UiText.ResourceLabel(ChartColor.primary), this@ChartStateMapper.formatter.buildKwAxisLabels(speed)), GraphData.TotalComponent(UiText.ResourceLabel(ChartColor.secondary), this@ChartStateMapper.formatter.buildKwhAxisLabels(session.totalEnergyInKwh)))
                    LoadState.Success(GraphData(lines, xAxis, yAxis, legend, totalComponents))
                }
            }
        }
    }
}
