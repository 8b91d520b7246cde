/*
 * Holds the authorization token returned after starting to add a payment method.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class StartAddPaymentResponse(
    val authorizationToken: String,
)
