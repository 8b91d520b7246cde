/*
 * Serializable charger address; missing JSON keys decode to the defaults, so absent text fields
 * become empty strings.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargerAddress(
    val city: String = "",

    @SerialName("country")
    val countryCodeIso3: String? = null,

    val street: String = "",

    val zip: String = "",
)
