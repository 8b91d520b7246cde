/*
 * Message envelope whose messageType defaults to the session-update constant, so callers supply
 * only the payload.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class ChargingSessionUpdate(
    val messageType: String = MESSAGE_TYPE_CHARGING_SESSION_UPDATE,
    val payload: PayloadChargingSessionUpdate,
)
