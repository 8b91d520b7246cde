/*
 * Turns charging-spot data into a connector list item and turns a tariff entity into footnote text
 * lines for the UI. The internal entry points hand off to private builders. A spot becomes an item
 * that carries its connector id, its EVSE id value, a type icon, a status colour and the price
 * state it is given. A mutable tariff gives a valid-until line plus a name line, and a fixed
 * tariff gives one name line.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ConnectorState.Loaded.Connectors.Item
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState

internal fun LocationDetails.ChargingSpot.toStationInfo(priceState: PriceState) = buildStationInfo(priceState)

internal fun ChargingPriceEntity.toDateItems(): List<UiText> = buildDateItems()

/**
 * Available maps to the primary colour, Blocked and OutOfOrder map to the negative surface colour,
 * and every other status gets the plain background.
 */
private fun LocationDetails.ChargingSpot.ChargingSpotStatus.backgroundColor(): PageSizeSpec = when (this) {
    LocationDetails.ChargingSpot.ChargingSpotStatus.Available -> ColorTokens.primary
    LocationDetails.ChargingSpot.ChargingSpotStatus.Blocked -> ColorTokens.negativeSurfaceSolid
    LocationDetails.ChargingSpot.ChargingSpotStatus.Charging -> ColorTokens.backgroundColor
    LocationDetails.ChargingSpot.ChargingSpotStatus.Inoperative -> ColorTokens.backgroundColor
    LocationDetails.ChargingSpot.ChargingSpotStatus.OutOfOrder -> ColorTokens.negativeSurfaceSolid
    LocationDetails.ChargingSpot.ChargingSpotStatus.Reserved -> ColorTokens.backgroundColor
    LocationDetails.ChargingSpot.ChargingSpotStatus.Unknown -> ColorTokens.backgroundColor
}

private fun LocationDetails.ChargingSpot.buildStationInfo(priceState: PriceState) = Item(
    id = connectorId,
    visualId = evseId.value,
    typeIcon = typeIconOf(type),
    statusColor = status.backgroundColor(),
    price = priceState
)

private fun ChargingPriceEntity.buildDateItems(): List<UiText> {
    // Mutable tariffs give two lines, and only the first carries the same leading marker that the
    // fixed-tariff line has.
    return if (mutableTariff) {
        listOf(
            concatRef(
                plainText("\u00B9 "),
                UiText.ResourceLabel(ResourceIds.priceValidUntil, plainText(formatDateTime(validUntil)))
            ),
            UiText.ResourceLabel(ResourceIds.mutableTariffName, plainText(tariffName))
        )
    } else {
        listOf(
            concatRef(
                plainText("\u00B9 "),
                UiText.ResourceLabel(ResourceIds.fixedTariffName, plainText(tariffName))
            )
        )
    }
}

/**
 * Formats the date as day, abbreviated month and year, then a 24-hour time, joined by a comma and
 * a space, both in the device's default locale.
 */
private fun formatDateTime(date: Date): String {
    return "${SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)}, ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)}"
}
