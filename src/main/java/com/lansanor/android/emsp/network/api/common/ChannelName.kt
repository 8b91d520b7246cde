package com.lansanor.android.emsp.network.api.common

import kotlinx.serialization.Serializable

/**
 * Name of a real-time messaging channel, for example "wallbox.<chargerId>.status-updates".
 * Serialized as the plain string.
 */
@Serializable
@JvmInline
value class ChannelName(val value: String)
