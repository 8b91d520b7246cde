/*
 * Serializable payment identification request whose fields are all strings.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

/**
 * All fields default to empty, so missing keys decode without error.
 */
@Serializable
data class PaymentIdentificationRequest(
        val localTime: String = "",
        val programCode: String = "",
        val accnoType: String = "",
        val partnerReference: String = "",
        val localDate: String = "",
)
