/*
 * Remote charging commands, written to and read from JSON as REMOTE_START or REMOTE_STOP rather
 * than by their Kotlin names.
 */
package com.lansanor.android.emsp.network.api.publicCharging.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RemoteChargeCommand() {
    @SerialName("REMOTE_START")
    Start,

    @SerialName("REMOTE_STOP")
    Stop,
}
