/*
 * Closed set of API failure outcomes: an integer-coded error, an unknown failure, or being
 * offline.
 */
package unnamed

sealed class ApiFailure<out T> {
    data class ApiError(val message: Int) : ApiFailure<Int>() {
        val messageId: Int get() = message
    }
    object Unknown : ApiFailure<Nothing>()
    object Offline : ApiFailure<Nothing>()
}
