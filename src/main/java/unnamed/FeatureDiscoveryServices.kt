package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Joins the feature discovery flags the user has seen ([PreferenceRepository]) with what the
 * connected charger offers ([ChargerStatusService]); bound in combinerModule.
 */
interface Combiner {

    /** The feature discoveries of charger [chargerId] to show, in their order: enabled and not seen yet. */
    fun discoveries(chargerId: ChargerId): Flow<List<FeatureFlags3.FeatureDiscovery>>
}

class CombinerImpl(
    private val preferenceRepository: PreferenceRepository,
    private val chargerStatusService: ChargerStatusService,
) : Combiner {

    override fun discoveries(chargerId: ChargerId): Flow<List<FeatureFlags3.FeatureDiscovery>> =
        with(chargerStatusService.availability(chargerId)) {
            val features = FeatureFlags3.FeatureDiscovery.entries
            combine(features.map { feature ->
                combine(feature.isEnabled(), preferenceRepository.observePreference(feature)) { enabled, seen ->
                    enabled && !seen
                }
            }) { shown -> features.filterIndexed { index, _ -> shown[index] } }
        }
}

/**
 * What the connected charger offers for the discovery cards: the charger's own use cases, its
 * state, and whether the vehicle connection promotion may show.
 */
class ChargerStatusService(
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
    private val chargerStateSource: ChargerStateSource,
    private val vehicleConnectionPromoVisibility: BooleanFlowSupplier,
) {

    /** The visibility rules of the discovery cards ([ChargingPromoVisibility]) over charger [chargerId]'s features. */
    fun availability(chargerId: ChargerId): FeatureAvailability {
        val charger = chargerSpecificUseCaseFactory.create(chargerId)
        return ChargingPromoVisibility(
            PvForecastChargingPromoVisibilityUseCase(charger.chargerSettings),
            PriceOptimisedChargingPromoVisibilityUseCase(charger.powerSaving),
            PvSurplusPromoVisibilityUseCase(charger.surplusMode),
            vehicleConnectionPromoVisibility,
            chargerStateSource,
        )
    }
}

/**
 * Whether the vehicle connection promotion may show: its feature flag is on and no car is
 * connected yet.
 */
class BooleanFlowSupplierImpl(
    private val connectionStateHolder: ConnectionStateHolder,
    private val featureFlags: FeatureFlags2,
) : BooleanFlowSupplier {
    override fun invoke(): Flow<Boolean> = combine(
        featureFlags.observeFeature(FeatureFlags.promoCardVehicleConnection),
        connectionStateHolder.state,
    ) { enabled, connection ->
        enabled && connection == ConnectionStateHolder.ConnectionState2.None
    }
}
