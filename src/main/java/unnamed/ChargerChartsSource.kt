package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * Combines the power chart, market price chart, promotions and picker state of a charger.
 */
class ChargerChartsSource(
    private val promotionsUseCase: GetChargerUseCase,
    private val powerChartUseCase: CombinedInputHost,
    private val marketPriceUseCase: MarketPriceUseCase,
) : ChargerStatusMapper by promotionsUseCase,
    MarketPriceChartHandler by marketPriceUseCase,
    PowerChartHandler by powerChartUseCase,
    ChargerChartsLoader {

    /**
     * The four sources go in the order of DashboardState's constructor parameters, which
     * ::DashboardState takes by position.
     */
    fun loadCharts(chargerId: String): pp3<DashboardState> = wp3.t(
        wp3.n(
            powerChartUseCase.powerChartState(chargerId),
            marketPriceUseCase.marketPriceState(chargerId),
            promotionsUseCase(ChargerId(chargerId)),
            powerChartUseCase.pickerState(),
            ::DashboardState,
        )
    )

    /**
     * Unwraps the id so both entry points share one pipeline.
     */
    override fun invoke(chargerId: ChargerId) = loadCharts(chargerId.value)
}
