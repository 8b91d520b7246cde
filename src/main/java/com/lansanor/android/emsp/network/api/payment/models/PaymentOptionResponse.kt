/*
 * Serializable response carrying system and local date and time, account, program, partner
 * reference, and response code and description; the defaults let JSON with missing keys still
 * decode.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOptionResponse(
  val sysDate: String = "",
  val localTime: String = "",
  val programCode: String = "",
  val responseDescription: String = "",
  val accno: String = "",
  val sysTime: String = "",
  val partnerReference: String = "",
  val localDate: String = "",
  val responseCode: String = ""
)
