package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The details of one charging location, re-emitted whenever they are fetched again.
 */
interface ChargingLocationInfoProvider {

    val info: Flow<LocationDetails>

    /**
     * Makes the provider of one location.
     */
    fun interface Factory {
        fun create(locationId: String): ChargingLocationInfoProvider
    }
}
