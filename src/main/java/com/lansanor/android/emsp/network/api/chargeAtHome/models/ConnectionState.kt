/*
 * Two-value enum whose serialized forms are the lowercase strings disconnected and connected, not
 * the constant names.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionState {
    @SerialName("disconnected") Disconnected,
    @SerialName("connected") Connected,
}
