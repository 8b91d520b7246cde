package unnamed

/**
 * Runs [action] with the value when this is a success; returns this result unchanged.
 */
inline fun <T> ApiResult<T>.onSuccess(action: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) action(value)
    return this
}

/**
 * The value of [ifSuccess] for a success, or of [ifFailure] for a failure. Inline, so either
 * branch may return from the enclosing function.
 */
inline fun <T, R> ApiResult<T>.fold(ifSuccess: (T) -> R, ifFailure: (Throwable) -> R): R = when (this) {
    is ApiResult.Success -> ifSuccess(value)
    is ApiResult.Failure -> ifFailure(exception)
}
