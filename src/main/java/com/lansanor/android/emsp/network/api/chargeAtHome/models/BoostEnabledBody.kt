/*
 * JSON body that turns boost on or off through a single boolean boost_mode field.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoostEnabledBody(
    @SerialName("boost_mode")
    val enabled: Boolean,
)
