package unnamed

/**
 * The market price chart's data ([ChartDataSource]): a charger's chart and the date it shows.
 */
interface PriceChartSource

/**
 * Changes the date of the market price charts.
 */
interface UpdateMarketPriceChartsDate
