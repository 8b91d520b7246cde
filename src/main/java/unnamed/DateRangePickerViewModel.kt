/*
 * Keeps a start and end date in two state flows and derives display text, clear-chip values and a
 * both-or-neither validity flag from them. The picker methods emit DatePickerArgs whose bounds
 * come from the other end of the range and the injected Clock, setDate writes the picked date back
 * by type, and emitRange publishes the current pair. The injected ZoneId fixes where each day
 * starts when dates become epoch millis.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerType
import androidx.lifecycle.viewModelScope
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class DateRangePickerViewModel(
    initialStart: LocalDate?,
    initialEnd: LocalDate?,
    private val clock: Clock = Clock.systemDefaultZone(),
    private val zoneId: ZoneId = ZoneId.systemDefault(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : BaseDateRangeViewModel(), CoroutineLauncher2 {

    private val startDate = MutableStateFlow(initialStart)

    /**
     * Returns the mutable flow itself, so callers can also write dates directly without going
     * through setDate.
     */
    fun getStartDate(): MutableStateFlow<LocalDate?> {
        return startDate
    }

    private val endDate = MutableStateFlow(initialEnd)

    fun getEndDate(): MutableStateFlow<LocalDate?> {
        return endDate
    }

    // A range is valid when both ends are set or both are empty.
    override val rangeValid = combine(startDate, endDate) { start: LocalDate?, end: LocalDate? ->
        (start == null && end == null) || (start != null && end != null)
    }

    /**
     * An empty string when no date is set, so the text blanks out after clearDates.
     */
    override val startText = startDate.map { it?.format(longDateFormatter) ?: "" }
    override val endText = endDate.map { it?.format(longDateFormatter) ?: "" }

    /**
     * EMPTY_DATE while the date is null, 0 once a date is set.
     */
    override val startClearVisibility = startDate.map { date -> if (date == null) ChipStyleIds.EMPTY_DATE else 0 }
    override val endClearVisibility = endDate.map { date -> if (date == null) ChipStyleIds.EMPTY_DATE else 0 }

    /**
     * A MutableSharedFlow with no replay, so an event emitted while nothing collects is not
     * delivered later.
     */
    override val rangeEvents = MutableSharedFlow<DateRangeSelection>()
    override val pickerArgs = MutableSharedFlow<DatePickerArgs>()

    override fun emitRange() {
        launchInScope(viewModelScope) {
            rangeEvents.emit(DateRangeSelection(startDate.value, endDate.value))
        }
    }

    override fun clearDates() {
        // Both ends are cleared together, which leaves rangeValid true because both are null.
        startDate.value = null
        endDate.value = null
    }

    override fun emitEndPicker() {
        launchInScope(viewModelScope) {
            // Opens at the current end, else the start, else today; with only a start set, the
            // picker opens on the start date.
            val initial = endDate.value ?: startDate.value ?: LocalDate.now(clock)
            // The minimum is midnight of the start, so an end cannot come before it. The maximum
            // is the current instant, not the start of today as in the start picker.
            pickerArgs.emit(
                DatePickerArgs(
                    initialDate = initial,
                    minDateMillis = startOfDayMillis(startDate.value ?: DateRanges.defaultStartDate()),
                    maxDateMillis = ZonedDateTime.now(clock).toEpochMillis(),
                    type = DatePickerType.END,
                ),
            )
        }
    }

    override fun emitStartPicker() {
        launchInScope(viewModelScope) {
            val initial = startDate.value ?: endDate.value ?: LocalDate.now(clock)
            pickerArgs.emit(
                DatePickerArgs(
                    initialDate = initial,
                    minDateMillis = startOfDayMillis(DateRanges.defaultStartDate()),
                    maxDateMillis = startOfDayMillis(endDate.value ?: LocalDate.now(clock)),
                    type = DatePickerType.START,
                ),
            )
        }
    }

    /**
     * A null date clears one end only, so rangeValid turns false while the other end stays set.
     */
    override fun setDate(date: LocalDate?, type: DatePickerType) {
        when (type) {
            DatePickerType.START -> startDate.value = date
            DatePickerType.END -> endDate.value = date
        }
    }

    private fun startOfDayMillis(date: LocalDate): Long {
        return date.atStartOfDay(zoneId).toEpochMillis()
    }

    private fun ZonedDateTime.toEpochMillis(): Long {
        return toInstant().toEpochMilli()
    }
}
