/*
 * Serializable PV installation record; locationId is read and written as location_id, while the
 * other fields keep their property names.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PVInstallation(
    val id: PVInstallationId,
    val capacity: Int,
    @SerialName("location_id")
    val locationId: ChargeAtHomeLocationId,
    val tilt: Int,
    val azimuth: Int,
)
