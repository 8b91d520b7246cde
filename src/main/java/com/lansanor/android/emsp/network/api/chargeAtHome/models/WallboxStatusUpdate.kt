/*
 * Pairs a status payload with a message type that defaults to the wallbox status update constant.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class WallboxStatusUpdate(
    val messageType: String = MESSAGE_TYPE_WALLBOX_STATUS_UPDATE,
    val payload: PayloadWallboxStatusUpdate,
)
