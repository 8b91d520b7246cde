/*
 * Holds an id, a creation time and a status; createdAt is Contextual, so Json needs a Date
 * serializer registered in its SerializersModule.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Invoice(
    val id: InvoiceId,
    @Contextual @SerialName("created_at") val createdAt: Date,
    val status: InvoiceStatus,
)
