/*
 * Wraps a single coupon code, written under the JSON key coupon_code.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SaveVoucher(
    @SerialName("coupon_code")
    val couponCode: String,
)
