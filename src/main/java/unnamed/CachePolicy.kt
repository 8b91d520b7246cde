/*
 * Pairs an expiry rule with an error filter; both are sealed hierarchies, so a `when` over either
 * can cover every variant. MaxAge defaults to five minutes, and PointInTime holds a mutable,
 * nullable instant.
 */
package unnamed

import java.time.Duration
import java.time.Instant

data class CachePolicy(
    val time: Expiry,
    val errorFilter: ErrorFilter
) {

    sealed class ErrorFilter {
        object ErrorsDropped : ErrorFilter()
        object ErrorsCached : ErrorFilter()
        class NotifyOnErrors(val notifyOn: (ApiResult.Failure) -> Boolean) : ErrorFilter()
    }

    sealed class Expiry {

        object ExpiryNever : Expiry()

        data class MaxAge(
            val duration: Duration = Duration.ofMinutes(5)
        ) : Expiry()

        data class PointInTime protected constructor(
            var time: Instant? = null
        ) : Expiry()
    }
}
