package unnamed

/**
 * Source of the current time in milliseconds.
 */
interface Clock3 {
    /**
     * Read on each access, so every read can return a new value.
     */
    val currentTimeMillis: Long
}
