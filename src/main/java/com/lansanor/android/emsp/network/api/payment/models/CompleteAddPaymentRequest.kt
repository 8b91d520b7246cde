/*
 * Serializable payload for completing a payment addition; all eight fields are required, and date
 * and time are plain strings.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class CompleteAddPaymentRequest(
    val partnerReference: String,
    val programCode: String,
    val accnoType: String,
    val paymentOptionCode: String,
    val authorizationToken: String,
    val useDifferentBillingAddress: Boolean,
    val localDate: String,
    val localTime: String
)
