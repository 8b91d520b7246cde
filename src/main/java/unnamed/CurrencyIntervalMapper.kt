/*
 * Builds a price tooltip for a timeline interval, taking currency symbol and precision from the
 * injected retriever.
 */
package unnamed

class CurrencyIntervalMapper(
    private val currencyParametersRetriever: CurrencyParametersRetriever
) : TooltipFormatter {
    override operator fun invoke(interval: TimelineInterval): GraphData.DataLine.Tooltip {
        // A null price or currency leaves currency null, giving an empty symbol and precision 0.
        val currency = interval.price?.currency?.let(currencyParametersRetriever::invoke)
        return GraphData.DataLine.Tooltip(
            null,
            UiText.ResourceRef(
                R.string.chart_tooltip_price,
                currency?.symbol?.let { UiText.PlainText(it) } ?: UiText.empty()
            ),
            currency?.precision ?: 0,
            GraphData.DataLine.Tooltip.TimeMode.TimeInterval
        )
    }
}
