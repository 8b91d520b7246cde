/*
 * Merges four streams about one charger into DashboardState values and forwards several interfaces
 * to the use cases passed in. combine emits only after every source has emitted once, then emits
 * again whenever any source changes.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Combines the power chart, market price chart, promotions and picker state of a charger.
 */
class ChargerChartsSource(
    private val promotionsUseCase: GetChargerUseCase,
    private val powerChartUseCase: CombinedInputHost,
    private val marketPriceUseCase: MarketPriceUseCase,
) : ChargerStatusMapper,
    UseCase by promotionsUseCase,
    FlowUseCase by promotionsUseCase,
    ChargerUseCase by promotionsUseCase,
    MarketPriceChartHandler by marketPriceUseCase,
    PowerChartHandler by powerChartUseCase,
    ChargerChartsLoader {

    /**
     * distinctUntilChanged drops a state that equals the one just emitted, so repeated identical
     * inputs cause no new emission downstream.
     */
    fun loadCharts(chargerId: String): Flow<DashboardState> =
        combine(
            powerChartUseCase.observeCharts(chargerId),
            marketPriceUseCase.marketPriceState(chargerId),
            promotionsUseCase(ChargerId(chargerId)),
            powerChartUseCase.getState(),
            ::DashboardState,
        ).distinctUntilChanged()

    /**
     * Unwraps the ChargerId to its string value so both entry points share one pipeline.
     */
    override fun invoke(chargerId: ChargerId) = loadCharts(chargerId.value)
}
