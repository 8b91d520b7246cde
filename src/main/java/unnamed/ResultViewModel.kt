package unnamed

abstract class ResultViewModel : BaseViewModel() {

    /**
     * Subclasses decide how posted selections reach observers.
     */
    abstract fun observeResults(): pp3<DateRangeSelection>
    abstract fun postResult(result: DateRangeSelection)
}
