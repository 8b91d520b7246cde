/*
 * Holds an RFID card order read from JSON, tying a shipping address to a subscription by its id.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import com.lansanor.android.emsp.network.api.common.Address
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RfidCardOrder(
    @SerialName("created_at")
    @Contextual
    val createdAt: Date,
    val id: String,
    @SerialName("shipping_address")
    val shippingAddress: Address,
    @SerialName("subscription_id")
    val subscriptionId: String,
    @SerialName("updated_at")
    @Contextual
    val updatedAt: Date,
)
