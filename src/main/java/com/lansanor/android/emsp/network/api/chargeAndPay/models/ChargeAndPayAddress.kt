package com.lansanor.android.emsp.network.api.chargeAndPay.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Postal address of a charge-and-pay subscriber, used as invoice and delivery address. It is
 * Parcelable so it can travel as a navigation argument. addressLine2, state and name are optional
 * and decode to null when absent.
 */
@Parcelize
@Serializable
data class ChargeAndPayAddress(
    @SerialName("address_line1") val addressLine1: String,
    @SerialName("country_code") val countryCode: String,
    val city: String,
    val zip: String = "",
    @SerialName("address_line2") val addressLine2: String? = null,
    val state: String? = null,
    val name: String? = null
) : Parcelable
