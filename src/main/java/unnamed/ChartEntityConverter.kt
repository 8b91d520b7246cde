package unnamed

/**
 * The chart state mapper, under the name the charger chart repository uses for it.
 */
internal typealias ChartEntityConverter = ChartEntityConverter2

/**
 * The chart state of a day's charging sessions when no charging speed is known: 0.0 W, as
 * ChargingChartsRepository uses for a missing speed.
 */
internal fun ChartEntityConverter.convert(result: SessionResult): LoadState = result.toChartState(0.0)
