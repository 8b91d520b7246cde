package unnamed

/**
 * Carries a message text and, where one is given, the cause.
 */
open class ValidationException(msg: String, cause: Throwable? = null) : Exception(msg, cause)
