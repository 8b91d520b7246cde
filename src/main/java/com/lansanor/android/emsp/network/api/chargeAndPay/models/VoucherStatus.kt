/*
 * Voucher lifecycle states, each decoded from its lowercase serial name.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, a status string matching none of these names makes decoding throw.
 */
@Serializable
public enum class VoucherStatus {
    @SerialName("pending")
    Pending,

    @SerialName("active")
    Active,

    @SerialName("expired")
    Expired,

    @SerialName("used")
    Used,

    @SerialName("disabled")
    Disabled
}
