/*
 * Holds an immutable description of a line chart for Compose. Each data line carries its points,
 * stroke style, line and under-line colours and tooltip settings. Two axes give a value range and
 * label text, while legend entries and totals give display text. Nothing here computes or
 * validates, so consumers read the values as given.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class GraphData(
    val dataLines: List<DataLine>,
    val xAxis: Axis,
    val yAxis: Axis,
    val legend: List<LegendComponent>,
    val total: List<TotalComponent>,

) {
    data class DataLine(
        val points: List<Point>,
        val shape: LineStyle,
        val color: Color,
        val underLineColor: Color,
        val tooltip: Tooltip,
    ) {
        data class Point(
            val x: Float,
            val y: Float,
        )
        /**
         * tooltipIconRes is nullable, so a tooltip may have no icon, and unit and precision are
         * kept apart from the point values themselves.
         */
        data class Tooltip(
            val tooltipIconRes: Int?,
            val unit: UiText,
            val precision: Int,
            val dateTime: TimeMode,
        ) {

            enum class TimeMode{
                TimePoint,
                TimeInterval
            }
        }
    }
    data class Axis(
        val maxValue: Float,
        val minValue: Float,
        val labels: List<UiText>
    )

    data class LegendComponent(
        val text: UiText,
        val color: Color,
        val shape: LegendShape
    ) {
        /** The shape's name as the power chart's legend builder (ChartDataProvider) writes it. */
        typealias Style = LegendShape

        enum class LegendShape {
            Line,
            Rectangle
        }

    }

    data class TotalComponent(
        val title: UiText,
        val valueComponents: List<UiText>
    )

    enum class LineStyle {
        Solid,
        Dashed,
    }
}
