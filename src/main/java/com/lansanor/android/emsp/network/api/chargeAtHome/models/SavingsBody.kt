/*
 * Wraps a single Price value under the serialized key savings.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class SavingsBody(
    val savings: Price,
)
