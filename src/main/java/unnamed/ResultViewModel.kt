/*
 * Abstract view model that exposes date range selections as a SharedFlow and accepts posted ones.
 */
package unnamed

import kotlinx.coroutines.flow.SharedFlow

abstract class ResultViewModel : BaseViewModel() {

    abstract val observeResults: SharedFlow<DateRangeSelection>
    abstract fun postResult(result: DateRangeSelection)
}
