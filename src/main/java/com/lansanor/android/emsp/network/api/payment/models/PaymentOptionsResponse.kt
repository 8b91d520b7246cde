/*
 * Holds the list of payment options decoded from a serialized response.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOptionsResponse(
    val paymentOptions: List<PaymentOption>,
)
