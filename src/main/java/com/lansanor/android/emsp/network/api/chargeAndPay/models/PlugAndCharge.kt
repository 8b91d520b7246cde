/*
 * Holds a decoded Plug and Charge status, where state and the emaid key are required and pcid and
 * message default to null.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlugAndCharge(
    val state: PlugAndChargeState,
    val pcid: String? = null,
    @SerialName("emaid") val eMobilityAccountId: String,
    val message: String? = null
)
