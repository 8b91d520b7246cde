/*
 * Serializable station reference; id has no default, so decoding without it fails.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class ChargingStationReference(
    val id: String,
)
