/*
 * Serializable payload with a single reason field, given its default whenever decoding omits it.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class PayloadWallboxStatusUpdate(
    val reason: String = ""
)
