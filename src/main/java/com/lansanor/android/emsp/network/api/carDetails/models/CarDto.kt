/*
 * Carries a car's identification number and brand, serialized under snake_case JSON keys by
 * kotlinx.serialization.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarDto(
    @SerialName("vehicle_identification_number")
    val vin: String,
    @SerialName("car_brand")
    val brand: BrandDto
)
