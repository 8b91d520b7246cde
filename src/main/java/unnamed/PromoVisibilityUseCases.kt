package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether each feature discovery card may show, as [ChargingPromoVisibility] answers it.
 */
interface FeatureAvailability {
    fun FeatureFlags3.FeatureDiscovery.isEnabled(): Flow<Boolean>
}

/**
 * The solar forecast charging card shows while the charger doesn't charge by the solar forecast
 * (not switched on, or not set up yet: the card leads to its set-up).
 */
class PvForecastChargingPromoVisibilityUseCase(private val pvForecast: ChargingLimitController) {
    fun visibility(): Flow<Boolean> =
        pvForecast.value.map { !(it is PvForecastCharging.Enabled && it.isEnabled) }
}

/**
 * The price-optimised charging card shows while the charger can charge price-optimised and
 * doesn't.
 */
class PriceOptimisedChargingPromoVisibilityUseCase(private val priceOptimised: ChargerAlertSettings) {
    fun visibility(): Flow<Boolean> =
        priceOptimised.value.map { it is SavingsEligibility.Eligible && !it.enabled }
}

/**
 * The solar surplus charging card shows while the charger's PV system offers surplus charging
 * and it is switched off.
 */
class PvSurplusPromoVisibilityUseCase(private val pvSurplus: SurplusModeUseCase) {
    fun visibility(): Flow<Boolean> =
        pvSurplus.value.map { it is PvSurplusCharging.Status && it.mode == SolarMode.Disabled }
}

/**
 * The vehicle connection card's visibility: the supplier's flow.
 */
fun BooleanFlowSupplier.visibility(): Flow<Boolean> = invoke()
