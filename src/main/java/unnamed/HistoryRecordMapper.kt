/*
 * Turns charging records into display state for history lists and detail screens, and turns that
 * state into rows for a detail view. toRecordState builds a compact state with a date-only start,
 * while toDetailState formats both start and end as date-times. toHistoryItems lays out session,
 * price and location sections separated by dividers. Dates, money, durations and volumes are
 * formatted through the injected formatters and the Android context.
 */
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
     * Compact state for list items. The start uses formatDate instead of formatDateTime, and
     * endDate is not passed, so it keeps the constructor's default.
     */
    private fun ChargingRecord.toHistoryState(): HistoryRecordState = HistoryRecordState(
        recordId = id,
        title = locationName,
        subtitle = locationAddress,
        startDate = chargeAndPayDateFormatter.formatDate(sessionStart, timeZone),
        duration = sessionDuration.toLong().formatDuration(context),
        volume = consumption.toVolume(context),
        chargingStationCoordinates = toLocation(),
        price = toPrice(currencyFormatter),
        locationEvseId = locationEvseId,
        timeZone = timeZone,
    )

    /**
     * Detail state. Start and end are formatted as date-times in the record's own timeZone, and a
     * null sessionEnd leaves endDate null instead of formatting anything.
     */
    private fun ChargingRecord.toHistoryStateFull(): HistoryRecordState = HistoryRecordState(
        recordId = id,
        title = locationName,
        subtitle = locationAddress,
        startDate = chargeAndPayDateFormatter.formatDateTime(sessionStart, timeZone),
        endDate = sessionEnd?.let { chargeAndPayDateFormatter.formatDateTime(it, timeZone) },
        duration = sessionDuration.toLong().formatDuration(context),
        volume = consumption.toVolume(context),
        chargingStationCoordinates = toLocation(),
        price = toPrice(currencyFormatter),
        locationEvseId = locationEvseId,
        timeZone = timeZone,
    )

    /**
     * Each return null inside the argument list exits the whole function. If either coordinate is
     * missing, the result is null and no half-filled GeoLocation is built.
     */
    private fun ChargingRecord.toLocation(): GeoLocation? {
        return GeoLocation(
            lat = locationCoordinatesLatitude ?: return null,
            long = locationCoordinatesLongitude ?: return null
        )
    }

    /**
     * A price exists only when both totalPrice and currency are present. For example, an amount
     * with a null currency yields null, which toHistoryItems shows as the unavailable label.
     */
    private fun ChargingRecord.toPrice(currencyFormatter: CurrencyFormatter): String? {
        val amount = totalPrice ?: return null
        // This local currency shadows the receiver's property of the same name.
        val currency = currency ?: return null
        return currencyFormatter.format(Money(amount, currency))
    }
    
    override fun toRecordState(chargingRecord: ChargingRecord): HistoryRecordState =
        chargingRecord.toHistoryState()

    override fun toHistoryItems(recordState: HistoryRecordState): List<DetailRow> =
        buildList {
            val location = "${recordState.title}\n${recordState.subtitle}"

            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historySessionTitle),
                    value = null,
                    style = DetailRowStyle.SectionTitle,
                )
            )
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyStartLabel),
                    value = UiText.PlainText(recordState.startDate.orEmpty()),
                    style = DetailRowStyle.NameValue,
                )
            )
            // The End row is always added. A null endDate, from an open session or a compact
            // state, shows an empty value instead of hiding the row.
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyEndLabel),
                    value = UiText.PlainText(recordState.endDate.orEmpty()),
                    style = DetailRowStyle.NameValue,
                )
            )
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyDurationLabel),
                    value = UiText.PlainText(recordState.duration),
                    style = DetailRowStyle.NameValue,
                )
            )
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyConsumptionLabel),
                    value = UiText.PlainText(recordState.volume),
                    style = DetailRowStyle.NameValue,
                )
            )

            // Divider rows carry neither key nor value. This one separates the session block from
            // the price block.
            add(DetailRow(key = null, value = null, style = DetailRowStyle.Divider))

            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyPriceTitle),
                    value = null,
                    style = DetailRowStyle.SectionTitle,
                )
            )
            // When no price could be formatted, the value falls back to a resource label instead
            // of showing an empty value.
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyPriceLabel),
                    value = recordState.price?.let { UiText.PlainText(it) }
                        ?: UiText.ResourceLabel(HistoryStrings.historyPriceUnavailable),
                    style = DetailRowStyle.NameValue,
                )
            )
            // The caption has a key but no value, so its text comes entirely from the string
            // resource.
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyPriceCaption),
                    value = null,
                    style = DetailRowStyle.Caption,
                )
            )

            add(DetailRow(key = null, value = null, style = DetailRowStyle.Divider))

            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyLocationTitle),
                    value = null,
                    style = DetailRowStyle.SectionTitle,
                )
            )
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyLocationLabel),
                    value = UiText.PlainText(location),
                    style = DetailRowStyle.NameValue,
                )
            )
            add(
                DetailRow(
                    key = UiText.ResourceLabel(HistoryStrings.historyEvseIdLabel),
                    value = UiText.PlainText(recordState.locationEvseId),
                    style = DetailRowStyle.NameValue,
                )
            )
        }

    /**
     * Unlike toRecordState, this uses the full conversion, so the state includes an end date-time.
     */
    override fun toDetailState(chargingRecord: ChargingRecord): HistoryRecordState {
        return chargingRecord.toHistoryStateFull()
    }
}
