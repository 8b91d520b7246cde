package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.LocationDetailsUiState.Loaded.ConnectorSection.ConnectorItem
import unnamed.LocationDetailsUiState.Loaded.ConnectorSection.ConnectorItem.PriceState

internal fun LocationDetails.ChargingSpot.toStationInfo(priceState: PriceState) = buildStationInfo(priceState)

internal fun ChargingPriceEntity.toDateItems(): List<UiText> = buildDateItems()

/**
 * The `when` is exhaustive, so a new status needs its own color here.
 */
private fun LocationDetails.ChargingSpot.ChargingSpotStatus.backgroundColor() = when (this) {
    LocationDetails.ChargingSpot.ChargingSpotStatus.Available -> colorOf(ColorTokens.primary)
    LocationDetails.ChargingSpot.ChargingSpotStatus.Blocked -> colorOf(ColorTokens.negativeSurfaceSolid)
    LocationDetails.ChargingSpot.ChargingSpotStatus.Charging -> colorOf(ColorTokens.backgroundColor)
    LocationDetails.ChargingSpot.ChargingSpotStatus.Inoperative -> colorOf(ColorTokens.backgroundColor)
    LocationDetails.ChargingSpot.ChargingSpotStatus.OutOfOrder -> colorOf(ColorTokens.negativeSurfaceSolid)
    LocationDetails.ChargingSpot.ChargingSpotStatus.Reserved -> colorOf(ColorTokens.backgroundColor)
    LocationDetails.ChargingSpot.ChargingSpotStatus.Unknown -> colorOf(ColorTokens.backgroundColor)
}

private fun LocationDetails.ChargingSpot.buildStationInfo(priceState: PriceState) = ConnectorItem(
    connectorId = connectorId,
    evseId = evseId,
    typeResource = typeIconOf(type),
    backgroundColor = status.backgroundColor(),
    priceState = priceState
)

private fun ChargingPriceEntity.buildDateItems(): List<UiText> {
    // Mutable tariffs get two lines, validity time then tariff name; fixed tariffs get only the
    // name line.
    return if (isMutableTariff) {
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

private fun formatDateTime(date: Date): String {
    // Day, short month, year, then 24-hour time, in the default locale; formatters are built per
    // call because SimpleDateFormat is not thread-safe.
    return "${SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)}, ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)}"
}
