/*
 * Holds a decoded price quote for one connector and tariff, combining two flat fees, a list of
 * stepped price elements and a session estimate. Only subscriptionId may be absent, and any other
 * missing key fails decoding. validUntil is Contextual, so the Json instance must supply a
 * serializer for Date.
 */
package com.lansanor.android.emsp.network.api.search.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargingPrice(
  @SerialName("charging_base_fee") val chargingBaseFee: Double,
  @SerialName("charging_price_elements") val chargingPriceElements: List<ChargingPriceElement>,
  @SerialName("connector_id") val connectorId: String,
  val currency: String,
  @SerialName("session_estimate") val sessionEstimate: SessionEstimate,
  @SerialName("subscription_id") val subscriptionId: String? = null,
  @SerialName("tariff_id") val tariffId: String,
  @SerialName("tariff_name") val tariffName: String,
  val timestamp: String,
  @SerialName("transaction_fee") val transactionFee: Double,
  @SerialName("valid_until") @Contextual val validUntil: Date,
  @SerialName("mutable_tariff") val mutableTariff: Boolean
) {
  /**
   * consumptionUnit is kept here as a raw string, and the unit extension maps it to a
   * ConsumptionUnit entry.
   */
  @Serializable
  data class ChargingPriceElement(
    @SerialName("consumption_unit") val consumptionUnit: String,
    @SerialName("price_per_step") val pricePerStep: Double,
    @SerialName("range_start_as_units") val rangeStartAsUnits: Int,
    @SerialName("units_per_step") val unitsPerStep: Int
  )

  @Serializable
  data class SessionEstimate(
    val consumption: Int,
    val duration: Int,
    val price: Double,
  )
}
