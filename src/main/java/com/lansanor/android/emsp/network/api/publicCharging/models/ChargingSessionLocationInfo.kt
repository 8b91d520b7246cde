package com.lansanor.android.emsp.network.api.publicCharging.models

import com.lansanor.android.emsp.model.ChargingLocationAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a payload missing any key still decodes. The
 * address field keeps the JSON key "address".
 */
@Serializable
data class ChargingSessionLocationInfo(
    // The station id
    @SerialName("location_id")
    val id: String? = null,
    // The charging station outlet unique id
    @SerialName("evse_uid")
    val evseUniqueId: String? = null,
    // The public id of the charging station
    @SerialName("evse_id")
    val evseId: String? = null,
    //The outlet id for the specific station in case of having more than one in the station
    @SerialName("connector_id")
    val connectorId: String? = null,
    val address: ChargingLocationAddress? = null,
)
