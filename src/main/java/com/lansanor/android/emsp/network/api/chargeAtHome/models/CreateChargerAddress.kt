/*
 * Serializable charger address for requests; countryCodeIso3 is written under the JSON key
 * country, and the other fields keep their own names.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateChargerAddress(
    val city: String,

    @SerialName("country")
    val countryCodeIso3: String,
    val street: String,
    val zip: String
)
