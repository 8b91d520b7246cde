package unnamed

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import unnamed.FeatureFlags3 as DiscoveryCard

/**
 * Reports whether each discovery card is available. Every card stays hidden unless a charger is
 * connected.
 */
public class ChargingPromoVisibility(
    pvForecastChargingPromoVisibilityUseCase: PvForecastChargingPromoVisibilityUseCase,
    priceOptimisedChargingPromoVisibilityUseCase: PriceOptimisedChargingPromoVisibilityUseCase,
    pvSurplusPromoVisibilityUseCase: PvSurplusPromoVisibilityUseCase,
    vcfPromoVisibilityUseCase: BooleanFlowSupplier,
    getChargerState: ChargerStateSource,
) : FeatureAvailability {

    /**
     * Each visibility flow is obtained once, at construction, and shared by every isEnabled call.
     */
    private val pvSurplusVisibility =
        pvSurplusPromoVisibilityUseCase.visibility()

    private val priceOptimisedVisibility =
        priceOptimisedChargingPromoVisibilityUseCase.visibility()

    private val pvForecastVisibility =
        pvForecastChargingPromoVisibilityUseCase.visibility()

    private val vcfVisibility = vcfPromoVisibilityUseCase.visibility()

    private val connectedChargerFlow: ValueFlow<Boolean> =
        ChargerStateFlow(getChargerState.chargerState())

    // Delegates visibility checks to the appropriate promo visibility use case when charger is connected
    override fun DiscoveryCard.FeatureDiscovery.isEnabled(): ValueFlow<Boolean> =
        connectedChargerFlow.flatMapLatest { isCharging ->
            if (isCharging) {
                // flatMapLatest drops the previous card flow whenever the connection state
                // changes. This when has no else, so a new FeatureDiscovery value needs its own
                // branch.
                when (this@isEnabled) {
                    DiscoveryCard.FeatureDiscovery.SolarForecastCharging -> pvForecastVisibility
                    DiscoveryCard.FeatureDiscovery.SolarSurplusCharging -> pvSurplusVisibility
                    DiscoveryCard.FeatureDiscovery.PriceOptimizedCharging -> priceOptimisedVisibility
                    // Both feedback tool cards stay hidden even while a charger is connected.
                    DiscoveryCard.FeatureDiscovery.FeedbackToolRemote -> flowOf(false)
                    DiscoveryCard.FeatureDiscovery.FeedbackToolSolar -> flowOf(false)
                    DiscoveryCard.FeatureDiscovery.VehicleConnection -> vcfVisibility
                    // The survey shows whenever a charger is connected.
                    DiscoveryCard.FeatureDiscovery.HomeFeedbackSurvey -> flowOf(true)
                }
            } else {
                // A disconnected charger hides every card, including the survey.
                flowOf(false)
            }
        }
}
