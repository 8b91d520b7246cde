/*
 * Holds a decoded payment reply; any string field missing from the input becomes an empty string.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

/**
 * paymentOptions has no default, so default Json settings need its key present, though its value
 * may be null.
 */
@Serializable
data class StoredPaymentMethodsResponse(
    val sysDate: String = "",
    val localTime: String = "",
    val paymentOptions: List<PaymentOptionsItem>?,
    val programCode: String = "",
    val responseDescription: String = "",
    val accno: String = "",
    val sysTime: String = "",
    val partnerReference: String = "",
    val localDate: String = "",
    val responseCode: String = ""
)
