/*
 * Holds one payment option decoded from serialized data, with expiry, validity, grouping, display
 * and status fields plus a nested billing address.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

/**
 * Only billingAddress lacks a default, so decoding fails without it, while any other missing field
 * takes its default, such as 0 for expiryMonth.
 */
@Serializable
data class PaymentOptionsItem(
    val code: String = "",
    val paymentSubGroupCode: String = "",
    val expiryMonth: Int = 0,
    val expiryYear: Int = 0,
    val validUntilDate: String = "",
    val validUntilTime: String = "",
    val reference: String = "",
    val isVerifiable: Boolean = false,
    val carrierNumber: String = "",
    val isDefault: Boolean = false,
    val paymentGroup: String = "",
    val name: String = "",
    val billingAddress: BillingAddress,
    val iconUrl: String = "",
    val paymentGroupCode: String = "",
    val paymentSubGroup: String = "",
    val statusCode: String = "")
