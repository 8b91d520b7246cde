/*
 * Supplies the labels and legend entries for a daily energy chart. It provides fixed four-hour
 * time labels, power and energy axis labels followed by a unit resource, top-down step labels, and
 * one legend line per charging reason. Interval conversion is delegated to the injected converter.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import java.util.Locale

class ChartDataProvider(
    private val chartLinesConverter: ChartIntervalsConverter
) : ChartFormatter, ChartIntervalsConverter by chartLinesConverter {

    override val labels: List<UiText.PlainText> = listOf(
        "0:00",
        "4:00",
        "8:00",
        "12:00",
        "16:00",
        "20:00",
        "0:00"
    ).map { UiText.PlainText(it) }

    /**
     * Divides by 1000 before formatting to one decimal, so 7400.0 gives "7.4" followed by the
     * kilowatt unit label.
     */
    override fun buildKwAxisLabels(kW: Double) =
        listOf(UiText.PlainText(String.format(Locale.ROOT, "%.1f", kW / 1000)), UiText.ResourceLabel(ChartColor.kilowattUnit))

    /**
     * A linked set keeps first-seen order and drops any entry equal to one already added. Only
     * intervals with positive charging power and a non-empty icon contribute.
     */
    override fun buildLineSeries(intervals: List<SessionResult.SuccessResult.Interval>): List<GraphData.LegendComponent> {
        return linkedSetOf<GraphData.LegendComponent>().apply {
            for (i in intervals.indices) {
                if (intervals[i].chargingPower.value > 0) {
                    val icon = EnergyFlowStyle.getIcon(intervals[i])
                    if (icon != UiText.empty()) {
                        add(
                            GraphData.LegendComponent(
                                icon,
                                Color(EnergyFlowStyle.getColor(
                                    intervals[i].reason
                                )),
                                GraphData.LegendComponent.Style.Line
                            )
                        )
                    }
                }
            }
        }.toList()
    }

    /**
     * Labels run from the top down. For 5.0f with steps 3 it gives "5.0 unit", then "2.5 unit",
     * then "0 unit".
     */
    override fun Float.buildStepLabels(unit: String, steps: Int) =
        (steps downTo 1).map { index ->
            if (index == 1) {
                "0 $unit"
            } else {
                String.format(Locale.ROOT, "%.1f", (this / (steps - 1) * (index - 1))) + " $unit"
            }
        }.map { UiText.PlainText(it) }

    override fun buildKwhAxisLabels(kWh: Float) =
        listOf(
            UiText.PlainText(String.format(Locale.ROOT, "%.2f", kWh)),
            UiText.ResourceLabel(ChartColor.kilowattHourUnit)
        )
}
