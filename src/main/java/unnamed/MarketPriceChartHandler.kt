package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The spot-market price chart of a charger's dashboard.
 */
interface MarketPriceChartHandler {
    fun marketPriceState(chargerId: String): Flow<LoadState>
}

/**
 * The source of the market price chart's data.
 */
interface MarketPriceUseCase : MarketPriceChartHandler

/**
 * The power chart's day moves, which the dashboard passes on to its power chart.
 */
typealias PowerChartHandler = InputHostBase

/**
 * Loads the whole dashboard of one charger.
 */
interface ChargerChartsLoader
