package unnamed

/**
 * One charging spot (EVSE) of a location, as listed under a connector group of the station
 * details: its status and how charging there can be started.
 */
data class EvseSpot(
    val evseId: EvseId,
    val status: LocationDetails.ChargingSpot.ChargingSpotStatus,
    val isAuthorizationModeUnknown: Boolean,
    val hasAppAuthorizationMode: Boolean,
    val hasPlugAndCharge: Boolean
) {
    /** Only a spot reported as Available counts; reserved or charging spots do not. */
    val isAvailable: Boolean
        get() = status == LocationDetails.ChargingSpot.ChargingSpotStatus.Available
}
