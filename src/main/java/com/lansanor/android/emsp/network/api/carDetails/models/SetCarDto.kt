/*
 * Serializable body holding a nullable vehicle identification number under the key
 * vehicle_identification_number.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetCarDto(
    @SerialName("vehicle_identification_number") val vin: String?
)
