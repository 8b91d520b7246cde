/*
 * Describes one schedule slot: start and end times, a status and a kind, whose enums map lowercase
 * wire strings like in_progress to constants.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PVForecast(
    @Contextual val start: Date,
    @Contextual val end: Date,
    val status: Status,
    val type: Type
) {
    @Serializable
    enum class Status {
        @SerialName(value = "planned") Planned,
        @SerialName(value = "in_progress") InProgress,
        @SerialName(value = "finished") Finished
    }

    @Serializable
    enum class Type {
        @SerialName(value = "solar") Solar,
        @SerialName(value = "night") Night,
        @SerialName(value = "boost") Boost,
        @SerialName(value = "unknown") Unknown
    }
}
