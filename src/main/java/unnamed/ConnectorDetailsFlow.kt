package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConnectorDetailsFlow private constructor(
    locationDetailsUseCase: ChargingLocationInfoProvider,
    private val connectorEvseId: String,
) : EvseSelector {

    /**
     * Emits null when the location has no spot whose evseId matches connectorEvseId, compared with
     * valuesEqual rather than ==.
     */
    private val flow: Flow<ChargingSpot?> = locationDetailsUseCase.info.map { location ->
        location.spots.find { it.evseId.valuesEqual(connectorEvseId) }
    }

    override fun stateFlow(): Flow<ChargingSpot?> {
        return flow
    }

}
