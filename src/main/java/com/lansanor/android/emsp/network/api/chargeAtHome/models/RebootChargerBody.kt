/*
 * Carries a single reboot_mode string, which defaults to "immediate" when no mode is given.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RebootChargerBody(
    @SerialName("reboot_mode") val rebootMode: String = "immediate"
)
