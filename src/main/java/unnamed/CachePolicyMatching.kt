package unnamed

/**
 * Whether a failure passes [filter]: dropped errors never do, cached errors always do, and
 * [CachePolicy.ErrorFilter.NotifyOnErrors] asks its predicate.
 */
fun ApiResult.Failure.matches(filter: CachePolicy.ErrorFilter): Boolean = when (filter) {
    CachePolicy.ErrorFilter.ErrorsDropped -> false
    CachePolicy.ErrorFilter.ErrorsCached -> true
    is CachePolicy.ErrorFilter.NotifyOnErrors -> filter.notifyOn(this)
}
