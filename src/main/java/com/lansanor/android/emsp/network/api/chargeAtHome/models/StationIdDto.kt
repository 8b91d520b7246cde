/*
 * Carries a single charger id under the JSON key "id".
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class StationIdDto(val id: ChargerId)
