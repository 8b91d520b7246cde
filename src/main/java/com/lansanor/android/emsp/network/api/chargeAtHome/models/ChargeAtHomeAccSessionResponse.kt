/*
 * Decodes a home charger's live session: station id, start time, accumulated energy and momentary
 * power.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeAtHomeAccSessionResponse(
    @SerialName("station_id")
    val chargerId: ChargerId,
    @SerialName("start_date_time") @Contextual val start: Date? = null,
    @SerialName("accumulated_energy_wh")
    val accEnergyWh: Double = 0.0,
    @SerialName("momentary_charging_speed_watts")
    val chargingSpeedWatts: Double = 0.0,
)
