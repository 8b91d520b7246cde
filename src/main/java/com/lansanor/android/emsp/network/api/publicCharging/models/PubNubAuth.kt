/*
 * Holds a PubNub token, read from the JSON key token, with ttl defaulting to 0.
 */
package com.lansanor.android.emsp.network.api.publicCharging.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PubNubAuth(
    @SerialName("token")
    val authToken: String,
    val ttl: Int = 0,
)
