/*
 * Serializable body that sends one integer under the JSON key pv_threshold.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PvThresholdBody(
    @SerialName(value = "pv_threshold")
    val pvThreshold: Int,
)
