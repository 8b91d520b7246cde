/*
 * Holds a serializable firmware consent as a creation time plus a decision. Because createdAt is
 * @Contextual, the serializers module must register a Date serializer.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirmwareConsent(
    @SerialName("created_at")
    @Contextual val createdAt: Date,
    val decision: Decision,
) {

    /**
     * Each entry is encoded as its lowercase SerialName string, not as its Kotlin name.
     */
    @Serializable
    enum class Decision {
        @SerialName("postponed")
        Postponed,

        @SerialName("accepted")
        Accepted,

        @SerialName("declined")
        Declined,

        @SerialName("undefined")
        Undefined,
        ;
    }
}
