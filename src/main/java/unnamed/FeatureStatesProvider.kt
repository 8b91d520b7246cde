/*
 * Merges five feature-state streams into one SmartChargingFeatures flow of Boolean flags. The
 * forecast, surplus and price use cases each expose a state flow through value, which a private
 * mapper reduces to true only for its active subtype. The night and boost providers already emit
 * Booleans. combine waits until every source has emitted once, then re-emits on each change, and
 * distinctUntilChanged drops repeated results.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class FeatureStatesProvider(
    featurePvSurplusUseCase: SurplusModeUseCase,
    featurePvForecastUseCase: ChargingLimitController,
    featurePriceOptimisedChargingUseCase: PowerSavingService,
    boostModeUseCase: StateProvider<Boolean>,
    nightModeUseCase: StateProvider<Boolean>,
) : FeatureSource {

    private val pvSurplusUseCase = featurePvSurplusUseCase
    private val pvForecastUseCase = featurePvForecastUseCase
    private val priceOptimisedChargingUseCase = featurePriceOptimisedChargingUseCase
    private val boostModeUseCase = boostModeUseCase
    private val nightModeUseCase = nightModeUseCase

    override fun observeChargeStates(): Flow<SmartChargingFeatures> {
        // Arguments go to the SmartChargingFeatures constructor by position, so reordering them
        // puts flags in the wrong fields.
        return combine(
            pvForecastUseCase.value.mapForecastState(),
            pvSurplusUseCase.value.mapSurplusState(),
            priceOptimisedChargingUseCase.value.mapPriceOptimisedState(),
            nightModeUseCase.value,
            boostModeUseCase.value,
            ::SmartChargingFeatures
        ).distinctUntilChanged()
    }

    /**
     * True only for a Charging state whose isCharging() also holds; every other state maps to
     * false.
     */
    private fun Flow<PvForecastCharging>.mapForecastState() = map { forecastState ->
        forecastState is PvForecastCharging.Charging && forecastState.isCharging()
    }

    /**
     * Needs both the Charging subtype and PvSurplusMapper accepting its surplus().
     */
    private fun Flow<PvSurplusCharging>.mapSurplusState() = map { pvSurplusState ->
        pvSurplusState is PvSurplusCharging.Charging &&
            PvSurplusMapper.isSurplusCharging(pvSurplusState.surplus())
    }

    /**
     * An Eligible state counts only when enabled.
     */
    private fun Flow<SavingsEligibility>.mapPriceOptimisedState() = map { priceOptimisedState ->
        priceOptimisedState is SavingsEligibility.Eligible && priceOptimisedState.enabled
    }
}
