/*
 * Describes a firmware version with its id and release notes link; consent may be absent and then
 * stays null.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecommendedFirmware(
    val version: String,
    val id: FirmwareId,
    val consent: FirmwareConsent? = null,
    @SerialName("release_notes_link") val releaseNotesLink: String
)
