/*
 * Serializable payload holding one user decision on a given firmware for a given station, with the
 * ids under snake_case JSON keys.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirmwareUserConsent(
    val decision: Decision,
    @SerialName("station_id") val stationId: String,
    @SerialName("firmware_id") val firmwareId: String,

    ) {

    /**
     * Each choice is written to JSON as its lowercase serial name.
     */
    @Serializable
    enum class Decision {
        @SerialName("postponed")
        Postponed,

        @SerialName("accepted")
        Accepted,

        @SerialName("declined")
        Declined
    }

}
