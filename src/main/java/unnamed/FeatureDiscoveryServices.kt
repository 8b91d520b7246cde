package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Joins the feature discovery flags the user has seen ([PreferenceRepository]) with what the
 * connected charger offers ([ChargerStatusService]); bound in combinerModule.
 */
interface Combiner

class CombinerImpl(
    private val preferenceRepository: PreferenceRepository,
    private val chargerStatusService: ChargerStatusService,
) : Combiner

/**
 * What the connected charger offers for the discovery cards: the charger's own use cases, its
 * state, and whether the vehicle connection promotion may show.
 */
class ChargerStatusService(
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
    private val chargerStateSource: ChargerStateSource,
    private val vehicleConnectionPromoVisibility: BooleanFlowSupplier,
)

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
