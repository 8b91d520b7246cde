/*
 * Holds start and end dates as state flows and turns picks into date-range events on a shared flow
 * with no replay, so events sent while nothing collects are lost. A picked day becomes its whole
 * month, tagged with the month preset; a reset sends both ends null. Neither path writes startDate
 * or endDate.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterArgs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class DateFilterViewModel2(
    initialStartDate: LocalDate?,
    initialEndDate: LocalDate?,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel(), CoroutineLauncher {

    val startDate = MutableStateFlow(initialStartDate)
    val endDate = MutableStateFlow(initialEndDate)

    /**
     * True when both ends are set or both are empty; one set end alone makes it false.
     */
    private val isRangeValid = combine(startDate, endDate) { start, end ->
        (start == null && end == null) || (start != null && end != null)
    }

    private val events = MutableSharedFlow<DateRangeSelection>()
    private val filterArgsChannel = MutableSharedFlow<DateFilterArgs>()

    override fun getEvents(): MutableSharedFlow<DateRangeSelection> {
        return events
    }

    override fun onDateSelected(date: LocalDate) {
        // A day in a 30-day month yields day 1 to day 30; lengthOfMonth handles leap Februaries.
        val firstDayOfMonth = date.withDayOfMonth(1)
        val lastDayOfMonth = date.withDayOfMonth(date.lengthOfMonth())
        emitMonthSelection(firstDayOfMonth, lastDayOfMonth)
    }

    private fun emitMonthSelection(start: LocalDate, end: LocalDate) {
        viewModelScope.launchCoroutine {
            getEvents().emit(
                DateRangeSelection(
                    startDate = start,
                    endDate = end,
                    preset = DateRangePreset.SELECT_MONTH
                )
            )
        }
    }

    override fun resetDates() {
        viewModelScope.launchCoroutine {
            getEvents().emit(
                DateRangeSelection(startDate = null, endDate = null)
            )
        }
    }
}
