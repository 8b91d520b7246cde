/*
 * Serializable request body with a charger's address and geo_location; description and name
 * default to empty strings.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditChargerLocationBody(
    val address: CreateChargerAddress,
    @SerialName("geo_location") val geoLocation: GeoLocation,
    val description: String = "",
    val name: String = "",
)
