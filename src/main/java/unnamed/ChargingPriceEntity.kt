/*
 * Immutable data for one connector's tariff: a base fee, currency, tariff name, expiry date and a
 * list of price elements, each priced in watt-hours or seconds.
 */
package unnamed

import java.util.Date

data class ChargingPriceEntity(
    val connectorId: ConnectorId,
    val chargingBaseFee: Double,
    val chargingPriceElements: List<PriceElement>,
    val currency: String,
    val tariffName: String,
    val validUntil: Date,
    val mutableTariff: Boolean
) {
    data class PriceElement(
        val unit: PriceUnit,
        val pricePerStep: Double,
        val rangeStartAsUnits: Int,
        val unitsPerStep: Int
    ) {
        enum class PriceUnit {
            WattHours,
            Seconds
        }
    }
}
