/*
 * Enum of home charging states, each decoded from the snake_case name in its @SerialName.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChargeAtHomeChargingState {
    /**
     * The wire value ev_detected maps to DETECTED, not to a same-named constant.
     */
    @SerialName("ev_detected")
    DETECTED,

    @SerialName("charging")
    CHARGING,

    @SerialName("suspended_ev")
    SUSPENDED_EV,

    @SerialName("suspended_evse")
    SUSPENDED_EVSE,

    @SerialName("idle")
    IDLE
}
