/*
 * Serializable payload carrying only a reason, which takes its default when missing from input.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class PayloadPVForecastUpdate(
    val reason: String = ""
)
