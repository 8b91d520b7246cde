/*
 * Decodes a profiles response into a list of profile entries.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.Serializable

@Serializable
data class GetProfilesResponseDto(
    val profiles: List<ProfileDto>
)
