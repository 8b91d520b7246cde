/*
 * Holds one required name and value pair, serialized by kotlinx.serialization.
 */
package com.lansanor.android.emsp.network.api.payment.models

import kotlinx.serialization.Serializable

@Serializable
data class Criteria(
    val name: String,
    val value: String
)
