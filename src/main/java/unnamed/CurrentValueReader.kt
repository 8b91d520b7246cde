package unnamed

/**
 * The extension is declared as a member, so it can only be called inside an implementation's
 * scope.
 */
internal interface CurrentValueReader {
    /**
     * Returns the current value of this [CachedDefault].
     */
    fun <T> CachedDefault<T>.readCurrentValue(): T
}
