/*
 * Models a billing address decoded by kotlinx.serialization; each field becomes an empty string
 * when its key is absent, and the street line is read from the "addr1" key.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillingAddress(

    val countryCode3: String = "",

    @SerialName("addr1")
    val addr: String = "",

    val city: String = "",

    val countryCode: String = "",

    val fullName: String = "",

    val postCode: String = "",

    val countryName: String = "",
)
