/*
 * Holds the start and end dates of a date range filter as state flows seeded from the constructor
 * values, and derives whether the pair is acceptable. Three shared flows for results and filter
 * arguments are declared alongside them.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterArgs
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class DateFilterViewModel(
    initialStartDate: LocalDate?,
    initialEndDate: LocalDate?,
    private val deviceLocaleProvider: LocaleProvider,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
): AbstractTooltipBase(), CoroutineLauncher2 {

    /**
     * Exposed as mutable flows so the date values can be set directly, and each change re-runs
     * datesValid, for example a start with no end yields false.
     */
    override val startDate = MutableStateFlow<LocalDate?>(initialStartDate)
    override val endDate = MutableStateFlow<LocalDate?>(initialEndDate)

    // A range is valid when both dates are set or both are cleared
    val datesValid: Flow<Boolean> =
        combine(startDate, endDate) { start, end -> (start == null && end == null) || (start != null && end != null) }

    /**
     * Shared flows created with defaults have no replay, so a value emitted while no collector is
     * active is lost.
     */
    private val resultEvents = MutableSharedFlow<DateRangeSelection>()
    private val filterArgsEvents = MutableSharedFlow<DateFilterArgs>()
    private val filterArgsState = MutableSharedFlow<DateFilterArgs>()

}
