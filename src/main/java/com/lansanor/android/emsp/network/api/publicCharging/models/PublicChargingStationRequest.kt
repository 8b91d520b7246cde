/*
 * Internal request body that carries one EVSE id, serialized under the JSON key evse_id.
 */
package com.lansanor.android.emsp.network.api.publicCharging.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PublicChargingStationRequest(
    @SerialName("evse_id")
    val evseId: String
)
