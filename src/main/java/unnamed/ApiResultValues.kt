package unnamed

/**
 * The value of a success, or null for a failure.
 */
fun <T> ApiResult<T>.valueIfSuccessfulOrNull(): T? = (this as? ApiResult.Success)?.value
