/*
 * Serializable result carrying one required string, the stored payment option reference.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class CompleteAddPaymentResponse(
  val storedPaymentOptionReference: String
)
