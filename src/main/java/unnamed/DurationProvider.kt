package unnamed

internal interface DurationProvider : Counter2<Long?> {
    /**
     * Elapsed time in milliseconds, as a non-null Long.
     */
    fun getElapsedMillis(): Long
}
