/*
 * Serializable payload holding a reason and a session-id content object, each defaulted when
 * absent.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class PayloadChargingSessionUpdate(
    val reason: String = "",
    val content: ContentSessionId = ContentSessionId()
)
