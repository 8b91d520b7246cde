/*
 * Holds a subscriber record that kotlinx.serialization reads from and writes to JSON, mapping the
 * snake_case keys to Kotlin properties.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default are required, so decoding fails if their keys are missing, while
 * nullable fields default to null when absent.
 */
@Serializable
data class Subscriber(
    val id: String,
    val status: String,
    @SerialName("iam_id") val iamId: String,
    @SerialName("fleet_id") val fleetId: String,
    @SerialName("customer_number") val customerNumber: String? = null,
    @SerialName("billing_info_completed") val billingInfoCompleted: Boolean,
    @SerialName("payment_account_no") val paymentAccountNumber: String? = null,
    val address: ChargeAndPayAddress? = null,
    @SerialName("tax_number") val taxNumber: String? = null,
)
