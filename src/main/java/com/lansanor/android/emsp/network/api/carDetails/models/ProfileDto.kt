/*
 * One decoded profile; a missing uuid decodes as null.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.Serializable

@Serializable
data class ProfileDto(
    val id: Int,
    val uuid: String? = null,
    val name: String
)
