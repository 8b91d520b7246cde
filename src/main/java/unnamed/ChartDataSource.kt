/*
 * Exposes a PriceChartSource by delegating to a ChargerRepository and an
 * UpdateMarketPriceChartsDate.
 */
package unnamed

class ChartDataSource(
    private val graphState: ChargerRepository,
    private val updateMarketPriceChartsDate: UpdateMarketPriceChartsDate
) : PriceChartSource, ChargerRepository by graphState, UpdateMarketPriceChartsDate by updateMarketPriceChartsDate
