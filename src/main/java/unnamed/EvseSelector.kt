package unnamed

import kotlinx.coroutines.flow.Flow

interface EvseSelector {
    /**
     * A fun interface, so a lambda can build one selector per location and EVSE id.
     */
    fun interface Factory {
        fun create(
            locationId: String,
            evseId: String
        ): EvseSelector
    }

    /** The spot of the EVSE; null while the location has no such spot. */
    val stateFlow: Flow<LocationDetails.ChargingSpot?>
}
