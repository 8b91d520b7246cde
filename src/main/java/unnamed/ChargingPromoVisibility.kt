/*
 * Decides whether a feature-discovery promo is shown. While the charger state is anything but
 * Disconnected, each FeatureDiscovery value maps to one promo visibility flow or to a constant.
 * Otherwise the result is false. The four use-case flows and the charger flow are built once at
 * construction and shared by every isEnabled call.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import unnamed.FeatureFlags3

public class ChargingPromoVisibility(
    pvForecastChargingPromoVisibilityUseCase: PvForecastChargingPromoVisibilityUseCase,
    priceOptimisedChargingPromoVisibilityUseCase: PriceOptimisedChargingPromoVisibilityUseCase,
    pvSurplusPromoVisibilityUseCase: PvSurplusPromoVisibilityUseCase,
    vcfPromoVisibilityUseCase: BooleanFlowSupplier,
    getChargerState: ChargerStateSource,
) : FeatureAvailability {

    /**
     * Obtained once here, so every isEnabled collector subscribes to these same flow instances.
     */
    private val pvSurplusVisibility =
        pvSurplusPromoVisibilityUseCase.visibility()

    private val priceOptimisedVisibility =
        priceOptimisedChargingPromoVisibilityUseCase.visibility()

    private val pvForecastVisibility =
        pvForecastChargingPromoVisibilityUseCase.visibility()

    private val vcfVisibility = vcfPromoVisibilityUseCase.visibility()

    private val connectedChargerFlow: Flow<Boolean> =
        ChargerStateFlow(getChargerState.chargerState())

    // Delegates visibility checks to the appropriate promo visibility use case when charger is connected
    override fun FeatureFlags3.FeatureDiscovery.isEnabled(): Flow<Boolean> =
        connectedChargerFlow.flatMapLatest { isCharging ->
            if (isCharging) {
                // The when has no else branch, so a new FeatureDiscovery entry fails compilation
                // until it is mapped here.
                when (this@isEnabled) {
                    FeatureFlags3.FeatureDiscovery.SolarForecastCharging -> pvForecastVisibility
                    FeatureFlags3.FeatureDiscovery.SolarSurplusCharging -> pvSurplusVisibility
                    FeatureFlags3.FeatureDiscovery.PriceOptimizedCharging -> priceOptimisedVisibility
                    // Feedback tools are never promoted, while HomeFeedbackSurvey is always
                    // visible once a charger is connected.
                    FeatureFlags3.FeatureDiscovery.FeedbackToolRemote -> flowOf(false)
                    FeatureFlags3.FeatureDiscovery.FeedbackToolSolar -> flowOf(false)
                    FeatureFlags3.FeatureDiscovery.VehicleConnection -> vcfVisibility
                    FeatureFlags3.FeatureDiscovery.HomeFeedbackSurvey -> flowOf(true)
                }
            } else {
                // flatMapLatest cancels the inner use-case flow when the charger state changes, so
                // a disconnect yields false at once.
                flowOf(false)
            }
        }
}
