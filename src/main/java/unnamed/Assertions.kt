package unnamed

/**
 * Failed expectations of the drawing code: [fail] throws, so the caller goes no further.
 */
internal object Assertions {

    /**
     * Throws an [IllegalStateException] with [message].
     */
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
