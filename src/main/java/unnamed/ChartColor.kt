package unnamed

/**
 * String resources of the charge-at-home charts: totals, units and legend entries.
 */
object ChartColor {
    /** Title of the charging-speed total. */
    val primary: Int = R.string.chart_total_charging_speed
    /** Title of the charged-energy total. */
    val secondary: Int = R.string.chart_total_energy
    val kilowattUnit: Int = R.string.chart_unit_kw
    val kilowattHourUnit: Int = R.string.chart_unit_kwh
    val solar: Int = R.string.chart_source_solar
    val boost: Int = R.string.chart_source_boost
    val gridPrice: Int = R.string.chart_source_grid_price
    val night: Int = R.string.chart_source_night
    val unknownSource: Int = R.string.chart_source_unknown
    val emptyPlaceholderText: Int = R.string.chart_empty_placeholder
    /** Title of the power chart. */
    val powerLine: Int = R.string.chart_power_title
    /** Title of the market price chart. */
    val marketPrice: Int = R.string.chart_market_price_title
}
