package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargingRecord
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GeoLocation
import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState

class HistoryRecordMapper(
    private val context: Context,
    private val currencyFormatter: CurrencyFormatter,
    private val chargeAndPayDateFormatter: DateFormatter
) : ChargingHistoryMapper {

    /**
     * List form: the start shows the date only, and endDate is not set.
     */
    private fun ChargingRecord.toHistoryState(): HistoryRecordState = HistoryRecordState(
        recordId = id,
        title = locationName,
        subtitle = locationAddress,
        startDate = chargeAndPayDateFormatter.formatDate(sessionStart, timeZone),
        duration = sessionDuration.formatDuration(context),
        volume = consumption.toVolume(context),
        chargingStationCoordinates = toLocation(),
        price = toPrice(currencyFormatter),
        locationEvseId = locationEvseId,
        timeZone = timeZone,
    )

    /**
     * Detail form: start and end include the time. The end is null when the record has no
     * sessionEnd.
     */
    private fun ChargingRecord.toHistoryStateFull(): HistoryRecordState = HistoryRecordState(
        recordId = id,
        title = locationName,
        subtitle = locationAddress,
        startDate = chargeAndPayDateFormatter.formatDateTime(sessionStart, timeZone),
        endDate = sessionEnd?.let { chargeAndPayDateFormatter.formatDateTime(it, timeZone) },
        duration = sessionDuration.formatDuration(context),
        volume = consumption.toVolume(context),
        chargingStationCoordinates = toLocation(),
        price = toPrice(currencyFormatter),
        locationEvseId = locationEvseId,
        timeZone = timeZone,
    )

    /**
     * Null if either coordinate is missing, so no half-filled location is ever built.
     */
    private fun ChargingRecord.toLocation(): GeoLocation? {
        return GeoLocation(
            latitude = locationCoordinatesLatitude ?: return null,
            longitude = locationCoordinatesLongitude ?: return null
        )
    }

    /**
     * Null unless both amount and currency are present. The detail rows then show the
     * price-unavailable text instead.
     */
    private fun ChargingRecord.toPrice(currencyFormatter: CurrencyFormatter): String? {
        val amount = totalPrice ?: return null
        val currency = currency ?: return null
        return Money(amount, currency).format(currencyFormatter)
    }
    
    override fun toRecordState(chargingRecord: ChargingRecord): HistoryRecordState =
        chargingRecord.toHistoryState()

    /**
     * Always 13 rows in a fixed order: the session section (5), a divider, the price section (3),
     * a divider, then the location section (3). Rows are never dropped for missing data.
     */
    override fun toHistoryItems(recordState: HistoryRecordState): List<DetailRow> =
        buildList {
            // Name above address on two lines, e.g. "Depot\nMain St 1".
            val location = "${recordState.title}\n${recordState.subtitle}"

            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historySessionTitle),
                    value = null,
                    style = DetailRowStyle.SectionTitle,
                )
            )
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyStartLabel),
                    value = TextValue.PlainText(recordState.startDate.orEmpty()),
                    style = DetailRowStyle.NameValue,
                )
            )
            // A null endDate shows as an empty value rather than removing the row.
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyEndLabel),
                    value = TextValue.PlainText(recordState.endDate.orEmpty()),
                    style = DetailRowStyle.NameValue,
                )
            )
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyDurationLabel),
                    value = TextValue.PlainText(recordState.duration),
                    style = DetailRowStyle.NameValue,
                )
            )
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyConsumptionLabel),
                    value = TextValue.PlainText(recordState.volume),
                    style = DetailRowStyle.NameValue,
                )
            )

            add(DetailRow(key = null, value = null, style = DetailRowStyle.Divider))

            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyPriceTitle),
                    value = null,
                    style = DetailRowStyle.SectionTitle,
                )
            )
            // Falls back to localized unavailable text when no price could be formatted.
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyPriceLabel),
                    value = recordState.price?.let { TextValue.PlainText(it) }
                        ?: TextValue.LocalizedText(HistoryStrings.historyPriceUnavailable),
                    style = DetailRowStyle.NameValue,
                )
            )
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyPriceCaption),
                    value = null,
                    style = DetailRowStyle.Caption,
                )
            )

            add(DetailRow(key = null, value = null, style = DetailRowStyle.Divider))

            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyLocationTitle),
                    value = null,
                    style = DetailRowStyle.SectionTitle,
                )
            )
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyLocationLabel),
                    value = TextValue.PlainText(location),
                    style = DetailRowStyle.NameValue,
                )
            )
            add(
                DetailRow(
                    key = TextValue.LocalizedText(HistoryStrings.historyEvseIdLabel),
                    value = TextValue.PlainText(recordState.locationEvseId),
                    style = DetailRowStyle.NameValue,
                )
            )
        }

    /**
     * The detail screen uses the full form with times and the end date. The list uses
     * toRecordState.
     */
    override fun toDetailState(chargingRecord: ChargingRecord): HistoryRecordState {
        return chargingRecord.toHistoryStateFull()
    }
}
