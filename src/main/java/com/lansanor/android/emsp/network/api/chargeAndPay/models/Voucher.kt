/*
 * Voucher data decoded with kotlinx.serialization, mapping snake_case JSON keys to properties,
 * with credits as doubles and status decoded through VoucherStatus.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable fields have no defaults, so under default Json settings their keys must be present
 * even when the value is null.
 */
@Serializable
data class Voucher(
    @SerialName("coupon_code")
    val code: String?,
    @SerialName("currency")
    val currency: String,
    @SerialName("original_credit")
    val originalCredit: Double,
    @SerialName("remaining_credit")
    val remainingCredit: Double,
    @SerialName("expires_at")
    val expiresAt: String?,
    @SerialName("reserved_at")
    val reservedAt: String?,
    @SerialName("status")
    val status: VoucherStatus?
)
