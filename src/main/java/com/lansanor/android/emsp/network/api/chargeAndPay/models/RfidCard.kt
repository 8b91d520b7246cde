/*
 * Models an RFID card decoded with kotlinx.serialization. Dates need contextual serializers, and
 * the raw status string is kept private and mapped to the State enum on each read.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Class representing an RFID card model.
 */
@Serializable
data class RfidCard(
    val id: String = "",
    val number: String,
    val label: String? = null,
    @SerialName("pairing_date") @Contextual val pairingDate: Date? = null,
    @SerialName("subscription_id") val subscriptionId: String? = null,
    @SerialName("status") private val _status: String = "",
    @SerialName("public_charging") val publicCharging: Boolean = false,
    @SerialName("updated_at") @Contextual val updatedAt: Date? = null
) {
    @Deprecated("Use 'status' instead", ReplaceWith("status"))
    fun cardState(): State = State.get(rawValue = _status)

    /**
     * Looked up on every access, so an empty or unrecognized raw status makes this throw
     * IllegalStateException rather than return a default.
     */
    val status: State get() = State.get(_status)

    @Serializable
    enum class State(val rawValue: String) {
        Active("active"),
        Inactive("inactive"),
        Archived("archived"),
        ReadyToPair("readytopair");

        companion object {
            private val lookup = entries.associateBy { it.rawValue }

            /**
             * Matches the raw value exactly and case-sensitively, so "Active" fails while "active"
             * returns Active.
             */
            fun get(rawValue: String): State =
                lookup[rawValue] ?: error("Unknown status: $rawValue")
        }
    }
}
