/*
 * Holds a pairing reply with a message and status, and id reads rfid_card_id, which is null when
 * that field is absent.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PairCardResponse(
    @SerialName("rfid_card_id")
    val id: String? = null,

    val message: String,
    val status: Int
)
