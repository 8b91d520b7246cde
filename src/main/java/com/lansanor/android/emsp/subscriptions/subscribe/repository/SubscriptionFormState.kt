/*
 * Holds the values entered in a subscription form as one immutable record, where null means a
 * field is not yet filled; because every field has a default, an empty state can be built and then
 * filled in through copy.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.repository

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization needs a serializer for each property type, so ChargeAndPayAddress must
 * also be serializable.
 */
@Serializable
data class SubscriptionFormState(
    val tariffId: String? = null,
    val fiscalCode: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val invoiceAddress: ChargeAndPayAddress? = null,
    val cardToPair: String? = null,
    val orderAnRfidCard: Boolean = true,
    val invoiceAddressSameAsDeliveryAddress: Boolean = true,
    val deliveryAddress: ChargeAndPayAddress? = null,
    val vin: String? = null,
    val enablePlugAndCharge: Boolean? = null,
)
