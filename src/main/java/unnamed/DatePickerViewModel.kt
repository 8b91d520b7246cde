/*
 * Holds the start and end dates of a date-range filter and turns them into a DateRangeState stream
 * with display text, placeholder hints, an export flag and a too-long warning. The dates start at
 * the provider's defaults and change through setDate, clearDates and resetDates, and combine
 * recomputes the state after every change. The picker-args methods read the current dates to pick
 * each dialog's initial date and its millisecond bounds, so the two pickers limit each other. A
 * download-history flag is stored alongside but does not feed the range state.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerType
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class DatePickerViewModel(
    private val timeProvider: TimeProvider,
    private val datePickerDatesProvider: DatePickerDatesProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BaseViewModel(), DateRangeFilterContract {

    /**
     * Null means that side has no date; both sides begin at the provider defaults.
     */
    private val startDate = MutableStateFlow<LocalDate?>(datePickerDatesProvider.defaultStartDate())
    private val endDate = MutableStateFlow<LocalDate?>(datePickerDatesProvider.defaultEndDate())

    private val dateRangeState = combine(startDate, endDate) { startDate, endDate ->
        val startDateText = startDate?.format(longDateFormatter)
        val endDateText = endDate?.format(longDateFormatter)
        // a missing date shows a hint resource, otherwise no resource (0)
        val startDateHint = if (startDate == null) ChipStyleIds.EMPTY_DATE else 0
        val endDateHint = if (endDate == null) ChipStyleIds.EMPTY_DATE else 0
        // Export and warning are never both true: a span over 31 days fails isRangeValid and trips
        // isRangeTooLong.
        val canExport = isRangeValid(startDate, endDate)
        val showWarning = isRangeTooLong(startDate, endDate)
        DateRangeState(
            startDate = startDate,
            endDate = endDate,
            startText = UiText.Dynamic(startDateText ?: ""),
            endText = UiText.Dynamic(endDateText ?: ""),
            startDatePlaceholder = startDateHint,
            endDatePlaceholder = endDateHint,
            exportEnabled = canExport,
            warningVisible = showWarning
        )
    }

    /**
     * Needs both dates, with start not after end and at most 31 days apart; a daysBetween of 31
     * passes, 32 fails.
     */
    private fun isRangeValid(startDate: LocalDate?, endDate: LocalDate?): Boolean {
        return startDate != null && endDate != null &&
                (startDate.isBefore(endDate) || startDate.isEqual(endDate)) &&
                daysBetween(startDate, endDate) <= 31
    }

    private fun isRangeTooLong(startDate: LocalDate?, endDate: LocalDate?): Boolean {
        return startDate != null && endDate != null &&
                daysBetween(startDate, endDate) > 31
    }

    private val mutableDownloadHistory = MutableStateFlow(false)
    override val downloadHistory: StateFlow<Boolean> = mutableDownloadHistory

    /**
     * Unlike resetDates, this nulls both dates, so the state shows the empty hints and export is
     * disabled.
     */
    override fun clearDates() {
        startDate.value = null
        endDate.value = null
    }

    override fun getDateRangeState(): Flow<DateRangeState> = dateRangeState

    /**
     * The initial date falls back from end to start to the default end; the earliest pick is the
     * start of the start day, and the latest is the current instant.
     */
    override suspend fun getEndPickerArgs(): DatePickerArgs {
        val date = endDate.value
            ?: startDate.value
            ?: datePickerDatesProvider.defaultEndDate()
        val datePickerType = DatePickerType.END
        val minDate = startOfDayEpochMillis(startDate.value
            ?: DateRanges.defaultStartDate(), timeProvider)
        val maxDate = timeProvider.now().toEpochMilli()
        return DatePickerArgs(
            initialDate = date, type = datePickerType, minDateMillis = minDate, maxDateMillis = maxDate
        )
    }

    /**
     * The start picker can't go past the start of the end day (or of the default end) and never
     * goes before DateRanges' default start.
     */
    override suspend fun getStartPickerArgs(): DatePickerArgs {
        val date = startDate.value
            ?: endDate.value
            ?: datePickerDatesProvider.defaultEndDate()
        val datePickerType = DatePickerType.START
        val minDate = startOfDayEpochMillis(
            DateRanges.defaultStartDate(), timeProvider
        )
        val maxDate = startOfDayEpochMillis(
            endDate.value ?: datePickerDatesProvider.defaultEndDate(), timeProvider
        )

        return DatePickerArgs(
            initialDate = date, type = datePickerType, minDateMillis = minDate, maxDateMillis = maxDate
        )
    }

    override fun resetDates() {
        startDate.value = datePickerDatesProvider.defaultStartDate()
        endDate.value = datePickerDatesProvider.defaultEndDate()
    }

    /**
     * A null date clears only that side.
     */
    override fun setDate(date: LocalDate?, datePickerType: DatePickerType) {
        when (datePickerType) {
            DatePickerType.START -> startDate.value = date
            DatePickerType.END -> endDate.value = date
        }
    }

    override fun setDownloadHistory(downloadHistory: Boolean) {
        mutableDownloadHistory.value = downloadHistory
    }
}
