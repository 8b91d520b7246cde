/*
 * Models one connector of a home charging station for kotlinx.serialization, pairing its id with
 * an availability status read from lowercase JSON strings.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeChargingStationConnector(
    val id: String,
    val availability: Availability
) {
    /**
     * Each constant decodes from its lowercase SerialName; with default Json settings, any other
     * string fails decoding.
     */
    @Serializable
    enum class Availability {
        @SerialName("available")
        Available,

        @SerialName("occupied")
        Occupied,

        @SerialName("preparing")
        Preparing,

        @SerialName("finishing")
        Finishing,

        @SerialName("reserved")
        Reserved,

        @SerialName("unavailable")
        Unavailable,

        @SerialName("faulted")
        Faulted,

        @SerialName("unreported")
        Unreported
    }
}
