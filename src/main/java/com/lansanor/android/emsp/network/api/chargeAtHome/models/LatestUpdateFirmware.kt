/*
 * Models the newest firmware update for a charger as decoded from JSON, holding the version, id,
 * attempt count and install status. Consent and the release-notes link default to null, so
 * payloads may omit them.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LatestUpdateFirmware(
        val version: String,
        val id: FirmwareId,
        val consent: FirmwareConsent? = null,
        @SerialName("update_attempts")
        val updateAttempts: Int,
        @SerialName("release_notes_link")
        val releaseNotesLink: String? = null,
        val status: Status
) {
        /**
         * The wire format uses lowercase names for the statuses, such as "in_progress" for
         * InProgress.
         */
        @Serializable
        enum class Status {
                @SerialName("installed") Installed,
                @SerialName("failed") Failed,
                @SerialName("in_progress") InProgress
        }

        companion object
}
