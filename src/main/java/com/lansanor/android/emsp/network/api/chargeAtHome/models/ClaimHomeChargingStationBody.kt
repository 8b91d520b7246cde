/*
 * Holds one code string, which kotlinx.serialization writes under the key code.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class ClaimHomeChargingStationBody(
    val code: String,
)
