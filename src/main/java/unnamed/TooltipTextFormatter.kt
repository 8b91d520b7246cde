package unnamed

/**
 * Tooltip of the power chart: the charging power in kW with one decimal, for the time span of the
 * interval.
 */
class TooltipTextFormatter : TooltipFormatter {
    override fun invoke(interval: TimelineInterval): GraphData.DataLine.Tooltip =
        GraphData.DataLine.Tooltip(
            null,
            UiText.ResourceLabel(ChartColor.kilowattUnit),
            1,
            GraphData.DataLine.Tooltip.TimeMode.TimeInterval
        )
}
