/*
 * Supplies currency labels, legend steps and stepped axis ranges for charts.
 */
package unnamed

interface CurrencyProvider : ChartIntervalsConverter {
    val currencies: List<UiText>

    val steps: List<GraphData.LegendComponent>

    fun createStepRange(min: Double, max: Double, currencyCode: String, maxNumberOfSteps: Int): GraphData.Axis
}
