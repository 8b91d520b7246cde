package unnamed

internal class ChartStateMapper(private val formatter: ChartFormatter) : ChartEntityConverter2 {
    override fun SessionResult.toChartState(speed: Double): LoadState<GraphData> {
        return when (val session = this) {
            SessionResult.ErrorResult -> LoadState.Error

            is SessionResult.SuccessResult -> {
                // When hasNonZeroAlpha is false for the intervals, the state is Empty and no chart
                // is built.
                if (!hasNonZeroAlpha(session.getIntervals())) LoadState.Empty
                else {
                    // The same 1440 width goes to dataLines and the x axis; changing only one
                    // would misalign the lines and the labels.
                    val lines: List<GraphData.Line> = this@ChartStateMapper.formatter.dataLines(session.getIntervals(), 1440.0f)
                    val xAxis: GraphData.Axis = GraphData.Axis(1440.0f, 0.0f, this@ChartStateMapper.formatter.xAxisLabels())
                    // The y axis runs from 0 to the session's maximum supported power, with its
                    // labels in kW.
                    val yAxis: GraphData.Axis = GraphData.Axis(session.getMaxSupportedChargingPowerInKw(), 0.0f, this@ChartStateMapper.formatter.yAxisLabels(session.getMaxSupportedChargingPowerInKw(), "kW", 5))
                    val legend: List<GraphData.Legend> = this@ChartStateMapper.formatter.legend(session.getIntervals())
                    // The first total shows speed through formatPrice; the second shows the
                    // session's total energy.
                    val totalComponents: List<GraphData.TotalComponent> = listOf(GraphData.TotalComponent(UiText.ResourceLabel(ChartColor.primary), this@ChartStateMapper.formatter.formatPrice(speed)), GraphData.TotalComponent(UiText.ResourceLabel(ChartColor.secondary), this@ChartStateMapper.formatter.formatEnergy(session.getEnergyTotalInKwh())))
                    LoadState.Success<GraphData>(GraphData(lines, xAxis, yAxis, legend, totalComponents))
                }
            }
        }
    }
}
