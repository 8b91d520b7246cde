package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerType
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The date range of a history export ([DatePickerViewModel] implements it): its two dates, the
 * pickers that set them, and whether the export of the range was confirmed ([downloadHistory]).
 * The export sheets call the steps by the names below the abstract ones.
 */
interface DateRangeFilterContract {
    val downloadHistory: StateFlow<Boolean>

    fun getDateRangeState(): Flow<DateRangeState>
    suspend fun getStartPickerArgs(): DatePickerArgs
    suspend fun getEndPickerArgs(): DatePickerArgs
    fun setDate(date: LocalDate?, datePickerType: DatePickerType)
    fun clearDates()
    fun resetDates()
    fun setDownloadHistory(downloadHistory: Boolean)

    /** Whether the export of the range was confirmed. */
    var committed: Boolean
        get() = downloadHistory.value
        set(value) = setDownloadHistory(value)

    fun initialize() = resetDates()
    fun setApplied(applied: Boolean) = setDownloadHistory(applied)
    fun clearSelection() = clearDates()
    suspend fun startDatePickerArgs() = getStartPickerArgs()
    suspend fun endDatePickerArgs() = getEndPickerArgs()
    fun rangeFilterEvents() = getDateRangeState()
}

/** The export's date range as the history's sheets name it. */
typealias DateRangeViewModel = DatePickerViewModel
