package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.Serializable

/**
 * The user's vouchers (coupons) as the vouchers endpoint returns them; absent means none.
 */
@Serializable
data class Vouchers(
    val vouchers: List<Voucher> = emptyList()
)
