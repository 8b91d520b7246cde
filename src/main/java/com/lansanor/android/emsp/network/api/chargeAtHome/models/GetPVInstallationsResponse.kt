/*
 * Deserializes one page of PV installations. The snake_case JSON keys total_count and
 * pv_installations map onto camelCase properties, and no field has a default.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPVInstallationsResponse(
    @SerialName("total_count") val totalCount: Int,
    val offset: Int,
    val limit: Int,
    @SerialName("pv_installations") val pvInstallations: List<PVInstallation>
)
