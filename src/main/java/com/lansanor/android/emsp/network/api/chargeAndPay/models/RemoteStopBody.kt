package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body; its one field is sent under the key evse_id.
 */
@Serializable
data class RemoteStopBody(
    /**
     * The ID of the EVSE to stop the charging session at.
     */
    @SerialName("evse_id") val evseId: String
)
