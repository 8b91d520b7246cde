/*
 * Describes a home charging station for kotlinx.serialization, mapping snake_case JSON keys to
 * properties and giving defaults to optional fields; the location is held in two private fields
 * and read only through the derived locationId.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless id, the three state fields, device_config and station_features are
 * present; last_connect needs a contextual Date serializer registered in the serializers module.
 */
@Serializable
data class HomeChargingStation(
    val id: ChargerId,
    val name: String? = null,
    val model: Model = Model.DEFAULT_MODEL,
    @SerialName("authorization_mode") val authorizationMode: AuthorizationMode,
    @SerialName("connection_state") val connectionState: ConnectionState,
    @SerialName("lifecycle_state") val lifecycleState: LifecycleState,
    @SerialName("location_id") private val _locationId: ChargeAtHomeLocationId? = null,
    @SerialName("location") private val _location: HomeChargingStationLocation? = null,
    @SerialName("last_connect") @Contextual val lastConnectDate: Date? = null,
    @SerialName("device_config") val config: DeviceConfiguration,
    val connectors: List<HomeChargingStationConnector> = emptyList(),
    @SerialName("station_features") val stationFeatures: StationFeatures,
) {
    // Falls back to the id of the embedded location when no explicit location id was sent.
    val locationId
    get() = _locationId ?: _location?.id?.let { ChargeAtHomeLocationId(it) }

    /**
     * Both flags default to false, so an omitted key decodes as the mode being off.
     */
    @Serializable
    data class DeviceConfiguration(
        @SerialName("boost_mode") val boostModeEnabled: Boolean = false,
        @SerialName("night_mode") val nightModeEnabled: Boolean = false
    )
}
