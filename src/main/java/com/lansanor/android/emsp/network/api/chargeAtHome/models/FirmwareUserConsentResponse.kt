/*
 * Serializable consent record: an id plus station, firmware and decision, reusing
 * FirmwareUserConsent.Decision so both share the same lowercase JSON values.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirmwareUserConsentResponse(
    val id: String,
    val decision: FirmwareUserConsent.Decision,
    @SerialName("station_id") val stationId: String,
    @SerialName("firmware_id") val firmwareId: String,
)
