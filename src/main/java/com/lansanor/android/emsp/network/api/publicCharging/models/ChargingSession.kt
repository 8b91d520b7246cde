/*
 * Models one public charging session decoded from snake_case JSON; start time, energy and auth
 * method may be absent and then default to null, while id, status, location info and the raw CPO
 * update string are required.
 */
package com.lansanor.android.emsp.network.api.publicCharging.models

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.DateSerializer

@Serializable
data class ChargingSession(
    val id: String,
    @SerialName("start_datetime")
    @Serializable(with = DateSerializer::class)
    val startDateTime: Date? = null,
    @SerialName("energy_consumption_in_kwh")
    val energyConsumptionKwh: Double? = null,
    @SerialName("auth_method")
    val authMethod: AuthMethod? = null,
    val status: ChargingStatus,
    @SerialName("location_info")
    val locationInfo: ChargingSessionLocationInfo,
    @SerialName("last_updated_cpo")
    val lastUpdated: String
) {
    /**
     * Neither enum renames its constants, so JSON values must spell them exactly as written here.
     */
    enum class AuthMethod {
        AUTH_REQUEST,
        WHITELIST,
        COMMAND,
    }

    enum class ChargingStatus {
        ACTIVE,
        PENDING,
        COMPLETED,
        INVALID,
    }
}
