/*
 * Wraps an energy saving mode in a JSON object keyed energy_saving_mode.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class EnergySavingModeBody(
    @SerialName("energy_saving_mode") val mode: EnergySavingModeDto,
)
