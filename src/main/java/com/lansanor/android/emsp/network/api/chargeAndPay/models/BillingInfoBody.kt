/*
 * Serializable billing body with a required payment account number and address, plus an optional
 * tax number.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillingInfoBody(
    @SerialName("tax_number") val taxNumber: String? = null,
    @SerialName("payment_account_no") val paymentAccountNumber: String,
    val address: ChargeAndPayAddress
)
