/*
 * Serializable price of currency, precision and integer amount; having no defaults, all three must
 * be present.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val currency: String,
    val precision: Int,
    val amount: Int
)
