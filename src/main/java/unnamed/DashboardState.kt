/*
 * Holds the dashboard's two chart load states, its promotions and its picker selection. toString
 * prints the name Dashboard instead of the class name.
 */
package unnamed

data class DashboardState(
    val powerChart: LoadState,
    val marketPriceChart: LoadState,
    val promotions: List<PromoState>,
    val pickerState: ChartDatePoint,
) {
    override fun toString(): String =
        "Dashboard(powerChart=$powerChart, marketPriceChart=$marketPriceChart, " +
            "promotions=$promotions, pickerState=$pickerState)"
}
