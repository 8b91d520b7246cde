/*
 * Serializable request body that pairs a tariff id with a nullable vehicle identification number,
 * using snake_case JSON keys.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsUpgradeBody(
    @SerialName("tariff_id")
    val tariffId: String,
    @SerialName("vehicle_identification_number")
    val vin: String?
)
