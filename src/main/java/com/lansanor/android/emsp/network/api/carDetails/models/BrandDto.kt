/*
 * Serializable brand enum; each JSON value must exactly match a constant name.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.Serializable

@Serializable
enum class BrandDto {
    VW, SKODA, SEAT
}
