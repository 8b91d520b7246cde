/*
 * Serializable response that maps the snake_case JSON keys pubnub_token, ttl_minutes and
 * subscribe_key onto camelCase properties; none has a default, so decoding fails when any key is
 * missing.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PubNubAuthResponse(
    @SerialName(value = "pubnub_token") val token: String,
    @SerialName(value = "ttl_minutes") val timeToLiveMinutes: Int,
    @SerialName(value = "subscribe_key") val subscriptionKey: String,
)
