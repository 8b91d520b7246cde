/*
 * Turns the stream of one charging location's details into the stream of the single spot whose
 * EVSE id matches the requested one. The Factory builds the location provider from the location id
 * and wraps it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.LocationDetails.ChargingSpot

class ConnectorDetailsFlow private constructor(
    locationDetailsUseCase: ChargingLocationInfoProvider,
    private val connectorEvseId: String,
) : EvseSelector {

    /**
     * Each location emission is mapped on its own; find yields null when no spot matches, or the
     * first match when several do.
     */
    private val flow: Flow<ChargingSpot?> = locationDetailsUseCase.info.map { location ->
        location.spots.find { it.evseId == EvseId(connectorEvseId) }
    }

    override val stateFlow: Flow<ChargingSpot?>
        get() = flow

    /**
     * Makes the selector of one EVSE from the details of its location.
     */
    class Factory(
        private val locationDetailsFactory: ChargingLocationInfoProvider.Factory,
    ) : EvseSelector.Factory {
        override fun create(locationId: String, evseId: String): EvseSelector =
            ConnectorDetailsFlow(locationDetailsFactory.create(locationId), evseId)
    }

}
