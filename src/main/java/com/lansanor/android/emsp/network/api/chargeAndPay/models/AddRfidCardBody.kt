/*
 * Serializable request body wrapping one RFID card number, encoded under the key rfid_card_number.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddRfidCardBody(
    @SerialName("rfid_card_number") val rfidNumber: String
)
