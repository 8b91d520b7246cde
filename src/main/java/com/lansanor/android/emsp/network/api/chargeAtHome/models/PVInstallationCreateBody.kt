/*
 * Serializable request body whose capacity and location id map to renamed JSON keys, while tilt
 * and azimuth keep their property names.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PVInstallationCreateBody(
    @SerialName("capacity") val capacityInWattPeak: Int,
    @SerialName("location_id") val locationId: ChargeAtHomeLocationId,
    val tilt: Int,
    val azimuth: Int,
)
