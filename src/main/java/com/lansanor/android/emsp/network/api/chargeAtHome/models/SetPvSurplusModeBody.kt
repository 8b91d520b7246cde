/*
 * Carries one mode value, serialized under the key pv_surplus_charging rather than the property
 * name.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetPvSurplusModeBody(
    @SerialName("pv_surplus_charging")
    val mode: StationFeatures.PvSurplus.Mode,
)
