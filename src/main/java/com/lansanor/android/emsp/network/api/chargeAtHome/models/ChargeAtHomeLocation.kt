/*
 * Maps a charge-at-home location's JSON; every field but id and stations may be absent and then
 * defaults to null.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import com.lansanor.android.emsp.network.api.common.Address
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeAtHomeLocation(
  @SerialName("id")
  private val _id: String,
  val stations: List<ChargingStationReference>,
  val address: Address? = null,
  val description: String? = null,
  @SerialName("geo_location")
  val geoLocation: GeoLocation? = null,
  val name: String? = null,
  @SerialName("electricity_price_area")
  val priceZone: String? = null,
) {
  /**
   * Wraps the private raw string on each read, so outside code sees only the typed id.
   */
  val id: ChargeAtHomeLocationId get() = ChargeAtHomeLocationId(_id)
}
