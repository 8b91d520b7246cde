/*
 * Serializable tariff cancellation record; each SerialName maps a Kotlin property to a differently
 * named snake_case JSON key.
 */
package com.lansanor.android.emsp.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires only the two dates and tariff_code; absent keys fall back to their defaults,
 * and three of them also accept null.
 */
@Serializable
data class TariffCancellation(
    @SerialName("start_date") val startDate: String,
    @SerialName("end_date") val endDate: String,
    @SerialName("tariff_code") val tariffId: String,
    @SerialName("tariff_name") val tariffName: String = "",
    @SerialName("customer_number") val salesforceCustomerNumber: String? = "",
    @SerialName("iam_id") val iamUserId: String? = "",
    @SerialName("tenant_id") val tenantId: String? = "",
    @SerialName("locale") val locale: String = "",
    @SerialName("subscription_id") val subscriptionId: String = "",
)
