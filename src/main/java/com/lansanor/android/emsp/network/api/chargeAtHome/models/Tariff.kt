/*
 * Holds a tariff contract read from JSON, mapping the contract_* and stations keys onto Kotlin
 * names.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent number keys become null, while an absent stations key fails decoding.
 */
@Serializable
data class Tariff(
  @SerialName("contract_id") val id: TariffId,
  @SerialName("contract_type") val type: TariffTypeDto,
  @SerialName("contract_number") val contractNumber: String? = null,
  @SerialName("customer_number") val customerNumber: String? = null,
  @SerialName("stations") val chargers: List<StationIdDto>
)
