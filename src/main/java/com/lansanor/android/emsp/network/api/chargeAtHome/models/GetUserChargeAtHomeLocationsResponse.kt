/*
 * Deserializes the user's charge-at-home locations from a JSON object that holds only a locations
 * list.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class GetUserChargeAtHomeLocationsResponse(
    val locations: List<ChargeAtHomeLocation>
)
