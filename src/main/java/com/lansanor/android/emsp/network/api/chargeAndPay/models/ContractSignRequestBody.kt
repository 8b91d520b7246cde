/*
 * Carries four values that kotlinx.serialization writes as JSON under the snake_case keys given by
 * SerialName.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null vehicle number equals its default, so Json leaves it out unless encodeDefaults is
 * enabled.
 */
@Serializable
data class ContractSignRequestBody(
    @SerialName("order_rfid_card")
    val orderRfidCard: Boolean,
    @SerialName("shipping_address")
    val shippingAddress: ChargeAndPayAddress,
    @SerialName("tariff_id")
    val tariffId: String,
    @SerialName("vehicle_identification_number")
    val vehicleIdentificationNumber: String? = null,
)
