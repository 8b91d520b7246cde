/*
 * Decodes a response body that lists firmware entries per station.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareUpdateResponse(
    val stations: List<StationFirmware>
)
