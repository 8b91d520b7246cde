/*
 * Outcome of a remote charge command, decoded from the JSON strings ACCEPTED, TIMEOUT,
 * NOT_SUPPORTED or FAILED into the matching Kotlin constant.
 */
package com.lansanor.android.emsp.network.api.publicCharging.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RemoteChargeCommandResult() {
    @SerialName("ACCEPTED")
    Accepted,

    @SerialName("TIMEOUT")
    Timeout,

    @SerialName("NOT_SUPPORTED")
    NotSupported,

    @SerialName("FAILED")
    Failed,
}
