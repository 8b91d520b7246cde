package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerType
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * The history's custom date range sheet ([DateRangePickerViewModel] implements it): the two
 * dates as texts, whether the range can be applied, the date picker to open and the range applied.
 * The sheet calls the steps by the names below the abstract ones.
 */
abstract class BaseDateRangeViewModel : BaseViewModel() {

    /** Whether the range can be applied: both dates set, or both cleared. */
    abstract val rangeValid: Flow<Boolean>
    abstract val startText: Flow<String>
    abstract val endText: Flow<String>

    /** The drawable shown at the end of a date button while its date is empty, else 0. */
    abstract val startClearVisibility: Flow<Int>
    abstract val endClearVisibility: Flow<Int>

    /** The applied range, once per apply. */
    abstract val rangeEvents: Flow<DateRangeSelection>

    /** The date picker to open, once per click on a date. */
    abstract val pickerArgs: Flow<DatePickerArgs>

    abstract fun emitRange()
    abstract fun clearDates()
    abstract fun emitStartPicker()
    abstract fun emitEndPicker()
    abstract fun setDate(date: LocalDate?, type: DatePickerType)

    val onStartDateFlow: Flow<String> get() = startText
    val onEndDateFlow: Flow<String> get() = endText
    val onIsStartDateSpecified: Flow<Int> get() = startClearVisibility
    val onIsEndDateSpecified: Flow<Int> get() = endClearVisibility
    val onIsValidFilterRange: Flow<Boolean> get() = rangeValid
    val onNavigateToDatePicker: Flow<DatePickerArgs> get() = pickerArgs
    val onNavigateToChargeAtHomeHistory: Flow<DateRangeSelection> get() = rangeEvents

    fun onStartDatePickerButtonClicked() = emitStartPicker()
    fun onEndDatePickerButtonClicked() = emitEndPicker()
    fun onClearButtonClick() = clearDates()
    fun onApplyButtonClick() = emitRange()
    fun onResultReceived(date: LocalDate, type: DatePickerType) = setDate(date, type)
}
