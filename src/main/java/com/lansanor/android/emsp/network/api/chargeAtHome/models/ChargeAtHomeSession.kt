package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a Charge@Home session
 *
 * @param sessionId Internal session id
 * @param chargerId Internal charger id
 * @param chargingState the state of the charge at home session
 * @param lifecycleState the lifecycle state of the charge@home
 * @param chargingSpeedWatts Momentary charging speed in watts
 * @param energyConsumptionWh Energy consumption during session in watt-hours.
 * @param authorizationMode Charging authorization mode
 * @param startDateTime Date and time when session started.
 */
@Serializable
data class ChargeAtHomeSession(

    @SerialName("id")
    val sessionId: ChargeAtHomeSessionId? = null,

    @SerialName("station_id")
    val chargerId: ChargerId,

    @SerialName("charging_state")
    val chargingState: ChargeAtHomeChargingState,

    @Contextual
    @SerialName("start_date_time")
    val startDateTime: Date,

    @SerialName("authorization_mode")
    val authorizationMode: AuthorizationMode,

    @SerialName("lifecycle_state")
    val lifecycleState: ChargeAtHomeSessionLifecycleState,

    @SerialName("energy_consumption_wh")
    val energyConsumptionWh: Double? = null,

    @SerialName("momentary_charging_speed_watts")
    val chargingSpeedWatts: Double? = null,
)
