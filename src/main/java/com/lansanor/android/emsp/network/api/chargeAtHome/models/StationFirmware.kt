/*
 * Describes a charger's installed, recommended and latest-update firmware as decoded from JSON,
 * mapping snake_case keys onto Kotlin properties.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two trailing fields default to null, so a payload that omits either key still decodes
 * instead of failing.
 */
@Serializable
data class StationFirmware(
    @SerialName("id") val chargerId: ChargerId,
    val model: String,
    @SerialName("serial_number") val serialNumber: String,
    val name: String,
    @SerialName("installed_firmware") val installedFirmware: InstalledFirmware,
    @SerialName("latest_update_process") val latestUpdateProcess: LatestUpdateFirmware? = null,
    @SerialName("recommended_firmware") val recommendedFirmware: RecommendedFirmware? = null,
)
