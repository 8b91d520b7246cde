/*
 * Request body that carries only a home charging station's name.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class UpdateHomeChargingStationBody(
    val name: String,
)
