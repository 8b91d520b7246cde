package unnamed

/**
 * Turns a day's charging session, with the current charging speed in W, into the state of the
 * power chart.
 */
interface ChartEntityConverter2 {
    fun SessionResult.toChartState(speed: Double): LoadState
}
