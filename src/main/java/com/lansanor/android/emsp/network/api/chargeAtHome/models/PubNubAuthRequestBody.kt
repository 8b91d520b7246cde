/*
 * Serializable body that wraps a list of MessageChannel values under the JSON key channels.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class PubNubAuthRequestBody(
    val channels: List<MessageChannel>,
)
