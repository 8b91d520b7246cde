/*
 * Request body for creating a charger location: it nests the address and geo location, and carries
 * a station id sent as station_id; callers may leave out description and name, which then take
 * their defaults.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateChargerLocationBody(
    @SerialName("address")
    val address: CreateChargerAddress,

    @SerialName("geo_location")
    val geoLocation: GeoLocation,

    @SerialName("station_id")
    val stationId: String,
    val description: String = "",
    val name: String = "",
)
