/*
 * Holds a single locale string, serialized as a JSON object with key "locale".
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsentRequestDto(
    @SerialName("locale")
    val locale: String
)
