/*
 * Serializable consent request pairing a locale with a version identifier, the latter keyed as
 * version_id.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetConsentRequestDto(
    val locale: String,
    @SerialName("version_id") val versionId: String
)
