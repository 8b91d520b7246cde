package unnamed

import java.time.LocalDate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The month picker of the charge history filter: picking a month or clearing the selection each
 * emit one range on [rangeFilterEvents].
 */
abstract class MonthlyOverviewViewModel : BaseViewModel5() {

    abstract val rangeFilterEvents: Flow<DateRangeSelection>

    abstract fun selectDate(date: LocalDate)

    abstract fun clearSelection()
}

/**
 * Created with the range chosen when the sheet opened ([startDate], [endDate]); a picked month
 * becomes the range from its first to its last day.
 */
class MonthlyOverviewViewModelImpl(
    val startDate: LocalDate?,
    val endDate: LocalDate?
) : MonthlyOverviewViewModel() {

    private val events = MutableSharedFlow<DateRangeSelection>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val rangeFilterEvents: Flow<DateRangeSelection> = events

    override fun selectDate(date: LocalDate) {
        events.tryEmit(
            DateRangeSelection(
                startDate = date.withDayOfMonth(1),
                endDate = date.withDayOfMonth(date.lengthOfMonth()),
                preset = DateRangePreset.SELECT_MONTH
            )
        )
    }

    /**
     * Null dates clear the filter.
     */
    override fun clearSelection() {
        events.tryEmit(DateRangeSelection())
    }
}
