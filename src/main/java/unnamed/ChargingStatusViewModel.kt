/*
 * Merges four boolean views of use-case and charger flows into one ChargingStatusState for the UI.
 * Each source is turned into a Boolean by a small private class that delegates Flow to a map over
 * its source. combine emits a fresh state whenever any input emits, but only after all four have
 * emitted once. The result is shared in viewModelScope only while it has collectors.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

class ChargingStatusViewModel(
    featurePvForecastChargingUseCase: ChargerSettingsStore,
    featurePriceOptimisedChargingUseCase: ChargerAlertSettings,
    featurePvSurplusUseCase: ChargerTariffSettings,
    chargerState: ChargerStateSource,
) : WorkInfoSource() {

    private val chargerNotIdle: Flow<Boolean> = ChargerNotIdleFlow(chargerState.observe())

    /**
     * Until every input has emitted, collectors see the initial value: first flag true, the three
     * feature flags false, last flag true. Each combined state sets that last flag to false.
     */
    override val state: StateFlow<ChargingStatusState> = combine(
        ForecastAvailableFlow(featurePvForecastChargingUseCase.value),
        PriceOptimisedFlow(featurePriceOptimisedChargingUseCase.value),
        PvSurplusFlow(featurePvSurplusUseCase.value),
        chargerNotIdle
    ) { forecast, priceOptimized, pvSurplus, notIdle ->
        ChargingStatusState(notIdle, forecast, pvSurplus, priceOptimized, false)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ChargingStatusState(true, false, false, false, true)
    )

    private class PvSurplusFlow(
        private val delegate: Flow<PvSurplusCharging>
    ) : Flow<Boolean> by delegate.map({ it is PvSurplusCharging.Active })

    private class PriceOptimisedFlow(
        private val delegate: Flow<SavingsEligibility>
    ) : Flow<Boolean> by delegate.map({ it is SavingsEligibility.Eligible })

    private class ForecastAvailableFlow(
        private val delegate: Flow<ChargerStatus>
    ) : Flow<Boolean> by delegate.map({ it is ChargerStatus.Available })

    /**
     * Every state except Idle maps to true.
     */
    private class ChargerNotIdleFlow(
        private val delegate: Flow<ChargerState>
    ) : Flow<Boolean> by delegate.map({ it != ChargerState.Idle })
}
