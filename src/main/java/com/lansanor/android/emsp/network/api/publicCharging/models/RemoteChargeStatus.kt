/*
 * Holds the outcome of one remote charge command for one EVSE, pairing the command type with its
 * result, and is read from snake_case JSON keys.
 */
package com.lansanor.android.emsp.network.api.publicCharging.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteChargeStatus(
    @SerialName("evse_id")
    val evseId: String,
    @SerialName("command_type")
    val commandType: RemoteChargeCommand,
    @SerialName("command_result")
    val commandResult: RemoteChargeCommandResult,
)
