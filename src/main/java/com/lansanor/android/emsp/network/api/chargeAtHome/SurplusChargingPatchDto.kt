/*
 * Wraps a surplus charging mode patch under the pv_surplus_charging key.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurplusChargingPatchDto(
    @SerialName("pv_surplus_charging")
    val body: FeaturePatch.SurplusCharging.Mode,
)
