/*
 * Serializable message pairing a payload with a type tag that defaults to the shared constant.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
data class PVForecastUpdate(
    val messageType: String = MESSAGE_TYPE_PV_FORECAST_UPDATE,
    val payload: PayloadPVForecastUpdate,
)
