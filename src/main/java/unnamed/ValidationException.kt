package unnamed

/**
 * Carries only a message text; no cause is attached.
 */
class ValidationException(msg: String) : Exception(msg)
