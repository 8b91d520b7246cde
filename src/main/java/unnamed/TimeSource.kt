package unnamed

/**
 * Supplies the current time in milliseconds.
 */
object TimeSource {
    /**
     * Always wall-clock time, which moves if the device clock changes.
     */
    private var timeSource: () -> Long = System::currentTimeMillis

    /**
     * Returns the current time in milliseconds.
     */
    fun nowMillis(): Long = timeSource()
}
