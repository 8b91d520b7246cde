/*
 * Wraps one Boolean, serialized under the key night_mode instead of its property name enabled.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NightModeEnabledBody(
    @SerialName(value = "night_mode") val enabled: Boolean
)
