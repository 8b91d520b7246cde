/*
 * Decodes a user payload, keeping only its car_brand object as brand.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUserDto(
    @SerialName("car_brand") val brand: BrandDto,
)
