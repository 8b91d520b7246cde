/*
 * Serializes one charger's tariff as JSON under station_id and contract_* keys.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The numbers have no defaults, so callers must pass them, even as null.
 */
@Serializable
data class TariffCreateBody(
  @SerialName("station_id") val chargerId: ChargerId,
  @SerialName("contract_type") val type: TariffTypeDto,
  @SerialName("contract_number") val contractNumber: String?,
  @SerialName("customer_number") val customerNumber: String?,
)
