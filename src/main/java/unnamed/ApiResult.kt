package unnamed

/**
 * Result of a call to the backend: Success carries the decoded body, Failure the exception the
 * call ended with. Calls that have no response body use ApiResult<Unit>.
 */
sealed class ApiResult<out T> {

    /** The decoded body of a [Success], or null for a [Failure]. */
    fun getOrNull(): T? = (this as? Success)?.value

    /**
     * The call succeeded; [value] is the decoded response body ([data] is the same value).
     */
    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T get() = value
    }

    /**
     * The call failed with [exception] ([error] and [throwable] are the same exception).
     */
    data class Failure(val exception: Throwable) : ApiResult<Nothing>() {
        val error: Throwable get() = exception
        val throwable: Throwable get() = exception
    }
}
