/*
 * Serializable payment option holding a display name, a code and an icon URL.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOption(
  val name: String,
  val code: String,
  val iconUrl: String
)
