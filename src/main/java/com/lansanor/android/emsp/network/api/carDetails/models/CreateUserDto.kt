/*
 * Bundles an auth code, a code verifier and a car brand, each serialized under its snake_case JSON
 * key.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateUserDto(
    @SerialName("auth_code") val authCode: String,
    @SerialName("code_verifier") val codeVerifier: String,
    @SerialName("car_brand") val brand: BrandDto
)
