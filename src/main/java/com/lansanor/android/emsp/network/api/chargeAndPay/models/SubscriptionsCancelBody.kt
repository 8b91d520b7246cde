/*
 * Request body naming, under subscription_id, the single subscription to cancel.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsCancelBody(
    @SerialName("subscription_id")
    val subscriptionId: String,
)
