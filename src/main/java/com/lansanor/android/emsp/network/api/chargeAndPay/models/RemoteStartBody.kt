/*
 * Serializable body carrying one EVSE id under the snake_case key evse_id.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteStartBody(
    @SerialName("evse_id") val evseId: String
)
