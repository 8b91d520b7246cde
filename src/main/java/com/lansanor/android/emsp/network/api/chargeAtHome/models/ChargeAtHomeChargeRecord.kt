/*
 * Models one home-charging session decoded from JSON with snake_case keys, where the dates go
 * through contextual serializers that the Json configuration must register. Two computed
 * properties derive elapsed time and kilowatt-hours on each access.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.time.Duration
import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the payload, but those without defaults must be present
 * for decoding to succeed.
 */
@Serializable
data class ChargeAtHomeChargeRecord(
    @SerialName("id") val id: String,
    @SerialName("authentication_method") val authenticationMethod: AuthenticationMethod,
    @SerialName("authorization_mode") val authorizationMode: AuthorizationMode,
    @SerialName("connector_id") val connectorId: String? = null,
    @SerialName("rfid_card_id") val rfidCardId: String? = null,
    @SerialName("rfid_card_label") val rfidCardLabel: String? = null,
    @SerialName("rfid_card_serial_number") val rfidCardSerialNumber: String? = null,
    @SerialName("start_date_time") @Contextual val startDateTime: Date,
    @SerialName("station_id") val chargerId: ChargerId,
    @SerialName("station_name") val chargerName: String? = null,
    @SerialName("stop_date_time") @Contextual val stopDateTime: Date? = null,
    @SerialName("total_energy_wh") val totalEnergyWh: Double? = null,
    @SerialName("created_at") @Contextual val createdAt: Date,
    @SerialName("session_faulted") val sessionFaulted: Boolean,
    @SerialName("location") val location: HomeChargingStationLocation? = null,
) {
    /**
     * Null until the session has a stop time; for example, start 1000 ms and stop 61000 ms gives
     * 60 seconds.
     */
    val duration: Duration?
        get() = stopDateTime?.let {
            Duration.ofMillis(it.time - startDateTime.time)
        }

    /**
     * Null when no energy is reported; 2500 Wh becomes 2.5 kWh.
     */
    val totalEnergyKwh: Double?
        get() = totalEnergyWh?.let { it / 1000 }
}
