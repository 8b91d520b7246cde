/*
 * Models an installed firmware record read from or written to JSON; only version is required, and
 * the other fields default to null when absent.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InstalledFirmware(
    val version: String,
    val id: FirmwareId? = null,
    @SerialName("release_notes_link")
    val releaseNotesLink: String? = null,
    val consent: FirmwareConsent? = null,
    @SerialName("installed_at")
    @Contextual
    val installedAt: Date? = null
)
