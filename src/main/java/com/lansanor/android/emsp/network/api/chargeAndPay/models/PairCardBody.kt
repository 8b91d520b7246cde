/*
 * Serializes a card pairing request as label and rfid_card_number, and the secondary constructor
 * sets the label to "RFID Card".
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PairCardBody(
    @SerialName("label")
    val cardLabel: String,

    @SerialName("rfid_card_number")
    val rfidNumber: String
) {
    constructor(rfidNumber: String) : this("RFID Card", rfidNumber)
}
