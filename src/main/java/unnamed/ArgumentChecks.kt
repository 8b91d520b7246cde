package unnamed

/**
 * The checks of arguments.
 */
object ArgumentChecks {

    /**
     * Throws [IllegalArgumentException] with [message].
     */
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
