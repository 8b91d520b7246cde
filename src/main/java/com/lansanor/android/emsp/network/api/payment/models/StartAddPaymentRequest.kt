/*
 * Carries the serializable fields sent when starting to add a payment method.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

/**
 * The criteria list defaults to empty, so a caller may leave it out.
 */
@Serializable
data class StartAddPaymentRequest(
    val partnerReference: String,
    val programCode: String,
    val accnoType: String,
    val paymentOptionCode: String,
    val localDate: String,
    val localTime: String,
    val criteria: List<Criteria> = emptyList(),
)
