/*
 * Supplies the market price chart's axes. It provides one legend entry and fixed time-of-day
 * labels for the x axis, and it passes interval conversion to the injected converter.
 * createStepRange picks a rounded step size from the data range. It then walks labels from one
 * step below the floored minimum up past the maximum, rounds them to the currency's decimals and
 * formats them.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

class MarketPriceChartAxes(
    private val chartIntervalsConverter: ChartIntervalsConverter,
    private val currencyParametersRetriever: CurrencyParametersRetriever,
) : CurrencyProvider, ChartIntervalsConverter {


    override val steps: List<GraphData.LegendComponent>
        get() {
            val color = RoundingHelper.legendColor()
            return listOf(
                GraphData.LegendComponent(
                    label = UiText.ResourceLabel(R.string.chart_legend),
                    color = color,
                    shape = GraphData.LegendComponent.LegendShape.Rectangle,
                )
            )
        }

    /**
     * Seven labels four hours apart, starting and ending at "0:00", span one full day.
     */
    override val currencies: List<UiText> =
        listOf("0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "0:00").map { UiText.PlainText(it) }

    override fun createStepRange(
        min: Double,
        max: Double,
        currencyCode: String,
        maxNumberOfSteps: Int
    ): GraphData.Axis {
        // Equal non-zero bounds use 0 as the lower bound so the range is not empty; equal zero
        // bounds throw just below.
        val min1 = if (min == max && min != 0.0) 0.0 else min
        if (min == max && min == 0.0) throw Exception("Min and Max can't be the same for the Market Price Chart")

        val step = (max - min1) / (maxNumberOfSteps - 1)
        // Example: min 0, max 95, maxNumberOfSteps 6 gives step 19, exp 10, top 1.9, so
        // selectedStep is 20.
        val exp = 10.0.pow(floor(log10(step)))
        val top = step / exp
        val selectedStep =
            if (top > 5) 10 * exp
            else if (top > 4) 5 * exp
            else if (top > 3) 4 * exp
            else if (top > 2) 3 * exp
            else if (top > 1.5) 2 * exp
            else if (top > 1) 1.5 * exp
            else exp

        val yStepValues = mutableListOf<BigDecimal>()

        val decimals = currencyParametersRetriever.invoke(currencyCode).decimals

        // Starts one step below the floored minimum: in the example, floor(0/20)*20 - 20 = -20,
        // and the loop adds -20, 0, 20, 40, 60, 80.
        var bottomLabel = BigDecimal(((floor(min1 / selectedStep) * selectedStep) - selectedStep).toString())
        var maxLabel = BigDecimal(max.toString())
        var decimal = BigDecimal(selectedStep.toString())

        while (bottomLabel < maxLabel) {
            // Negative labels round up and positive ones round down, so both move toward zero.
            val scaledRangeLabel = bottomLabel.setScale(
                decimals,
                if (bottomLabel < BigDecimal.ZERO) RoundingMode.CEILING else RoundingMode.FLOOR
            )
            yStepValues.add(scaledRangeLabel)
            bottomLabel += decimal
        }
        // The first label at or above max (100 in the example) is added after the loop, so the
        // axis always covers the maximum.
        val scaledRangeLabel = bottomLabel.setScale(
            decimals,
            RoundingMode.FLOOR
        )

        yStepValues.add(scaledRangeLabel)
        var yStepStrings = mutableListOf<String>()
        // Walks top to bottom: the lowest label (index 0) is floored and all others are ceiled,
        // and the reversal below restores bottom-to-top order.
        for (i in yStepValues.size - 1 downTo 0) {
            val label = yStepValues[i]
            val currency = if (i == 0) {
                RoundingHelper.formatRounded(
                    decimals,
                    label,
                    RoundingMode.FLOOR
                )
            } else {
                RoundingHelper.formatRounded(
                    decimals,
                    label,
                    RoundingMode.CEILING
                )
            }
            yStepStrings.add(currency)
        }
        yStepStrings = yStepStrings.reversed().toMutableList()

        // The axis bounds are the outermost labels (-20 and 100 in the example), not the data's
        // min and max.
        return GraphData.Axis(
            minY = yStepValues.first().toFloat(),
            maxY = yStepValues.last().toFloat(),
            text = yStepStrings
        )
    }

    override fun convertIntervals(
        intervals: List<SessionResult.SuccessResult.Interval>,
        maxX: Float
    ): List<GraphData.DataLine> =
        chartIntervalsConverter.convertIntervals(
            intervals, maxX
        )
}
