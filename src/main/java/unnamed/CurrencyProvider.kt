package unnamed

interface CurrencyProvider : ChartIntervalsConverter {
    fun getCurrencies(): List<UiText>

    fun getSteps(): List<GraphData.LegendComponent>

    /**
     * maxNumberOfSteps caps how many steps the axis gets.
     */
    fun createStepRange(min: Double, max: Double, currencyCode: String, maxNumberOfSteps: Int): GraphData.Axis
}
