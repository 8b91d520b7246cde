package unnamed

import java.text.DateFormat
import java.util.Date
import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.TextDetail

/**
 * The rows of a charger sheet's details ([NodeFormatMapper]): what a session reports ([format]:
 * its charging power, the energy charged and how long it runs) and a charging slot ([formatOther]),
 * each value as [ChargeStatisticsFactory] words it.
 */
object DetailsFormatter {

    fun format(sessionInfo: SessionInfo, formatter: ChargeStatisticsFactory): List<TextDetail> = with(sessionInfo.sessionInfo) {
        listOf(
            TextDetail(R.drawable.ic_connector, UiText.Resource(R.string.cah_sheet_power), listOf(formatter.createForPower(energySpeedWatts))),
            TextDetail(R.drawable.total_energy_icon, UiText.Resource(R.string.cah_sheet_energy), listOf(formatter.createForEnergy(energyConsumedWattHours))),
            TextDetail(R.drawable.history_icon, UiText.Resource(R.string.cah_sheet_duration), listOf(formatter.createForDuration(duration.inWholeSeconds))),
        )
    }

    fun formatOther(slot: SessionInfo.NextChargingSlot, formatter: ChargeStatisticsFactory): List<TextDetail> =
        listOf(TextDetail(R.drawable.ic_calendar, UiText.Resource(R.string.cah_sheet_next_slot), listOf(formatter.createForPeriod(slot.startTime, slot.endTime))))
}

/**
 * [ChargeStatisticsFactory] on the app's statistics formats ([ChargeStatisticsFormatter]: energy in
 * kWh, a duration in seconds as hours and minutes), power in kW and a period as its start and end
 * times, numbers in the device locale.
 */
class ChargeStatisticsTexts(
    private val statistics: ChargeStatisticsFormatter,
    private val localeProvider: LocaleProvider,
) : ChargeStatisticsFactory {

    override fun createForPeriod(start: Date, end: Date): UiText {
        val time = DateFormat.getTimeInstance(DateFormat.SHORT, localeProvider.locale)
        return UiText.Resource(R.string.cah_sheet_period_value, time.format(start), time.format(end))
    }

    override fun createForPower(energySpeedWatts: Double): UiText =
        UiText.Resource(R.string.cah_sheet_power_value, String.format(localeProvider.locale, "%.1f", energySpeedWatts / 1_000))

    override fun createForEnergy(energyConsumedWattHours: Double): UiText =
        UiText.Plain(statistics.formatEnergy(energyConsumedWattHours).orEmpty())

    override fun createForDuration(duration: Long): UiText = UiText.Plain(statistics.formatDuration(duration).orEmpty())
}
