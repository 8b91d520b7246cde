package unnamed

/**
 * Runs [action] with the value when this is a success; returns this result unchanged.
 */
inline fun <T> ApiResult<T>.onSuccess(action: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) action(value)
    return this
}
