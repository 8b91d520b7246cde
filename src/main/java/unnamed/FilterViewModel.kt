package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Activity-scoped filter of the charge-at-home history: the chosen date range, which the history
 * screen applies to its list.
 */
abstract class FilterViewModel : BaseViewModel5() {
    /** The chosen date range; null while no range is chosen. */
    abstract val dateRange: StateFlow<DateRangeState?>

    /** Drops the chosen filters. */
    abstract fun resetFilters()
}

/**
 * [FilterViewModel] that keeps the range in memory for the activity's lifetime.
 */
class FilterViewModelImpl : FilterViewModel() {
    override val dateRange: MutableStateFlow<DateRangeState?> = MutableStateFlow(null)

    override fun resetFilters() {
        dateRange.value = null
    }
}
