/*
 * Serializable home charging station location where id is required, while address and geo_location
 * become null when missing from JSON.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeChargingStationLocation(
    val id: String,
    val address: ChargerAddress? = null,

    @SerialName("geo_location")
    val geoLocation: GeoLocation? = null,
)
